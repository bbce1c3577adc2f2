package nut.java.portable.lib.common.io.filesystem;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Generated;

@API
@Generated
public class NullFileSystemLiteral extends _Odd implements NullFileSystem {




	@Override
	public boolean equals(Object obj) {
		return
				this==obj
				|| _L_HandlerOptional.ofNullable(obj)
				.filterInstanceCast(_L_HandlerClazz.of(NullFileSystem.class))
				.filter(other->true)
				.isPresent();
	}

	@Override
	public int hashCode() {
		return _L_HandlerEntry.hash();
	}

	@Override
	public Class<? extends Annotation> annotationType() {
		return NullFileSystem.class;
	}




}//class
