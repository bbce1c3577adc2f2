/*
 * Specializes Clazz.CommonService with _IBoxed<TContent> and TContent as its two type arguments,
 * passing the given class straight to the parent constructor.
 */
package nut.java.portable.lib.common.outer.core;

import nut.java.portable.lib.common.lite.lite.function.core._IBoxed;
import nut.java.portable.lib.common.reflect.Clazz;

public class BoxedClazzService<TContent> extends Clazz.CommonService<_IBoxed<TContent>,TContent>
{
	public BoxedClazzService(Clazz<?> commonClass)
	{
		super(commonClass);
	}
}
