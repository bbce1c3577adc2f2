package nut.java.portable.lib.common.io.filesystem;

import java.lang.annotation.Annotation;

import nut.java.portable.lib.common.lite.lite.core._Odd;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerObject;
import nut.java.portable.lib.common.lite.outer.reflect._L_HandlerClazz;
import nut.java.portable.lib.common.lite.outer.util.entry._L_HandlerEntry;
import nut.java.portable.lib.common.lite.outer.util.optional._L_HandlerOptional;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.Generated;

@API
@Generated
public class PathFileSystemLiteral extends _Odd implements PathFileSystem {




	private final String value;




	public PathFileSystemLiteral(String value) {
		this.value=value;
	}




	@Override
	public boolean equals(Object obj) {
		return
				this==obj
				|| _L_HandlerOptional.ofNullable(obj)
				.filterInstanceCast(_L_HandlerClazz.of(PathFileSystem.class))
				.filter(other->_L_HandlerObject.equals(value(), other.value()))
				.isPresent();
	}

	@Override
	public int hashCode() {
		return
				_L_HandlerEntry.hash(
						_L_HandlerEntry.of("value", value())
				);
	}

	@Override
	public Class<? extends Annotation> annotationType() {
		return PathFileSystem.class;
	}




	@Override
	public String value() {
		return value;
	}




}//class
