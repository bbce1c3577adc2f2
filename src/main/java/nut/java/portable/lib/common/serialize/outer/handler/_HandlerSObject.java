/*
 * Exposes the global property that names the default serialization format, and a static accessor
 * for the _ISObjectFactory obtained from the inherited instanceFactory() by its interface type.
 */
package nut.java.portable.lib.common.serialize.outer.handler;

import nut.java.portable.lib.common.core.GlobalPropertyMetadata;
import nut.java.portable.lib.common.lite.outer.serialize._L_HandlerSObject;
import nut.java.portable.lib.common.serialize.outer.core._ISObjectFactory;
import nut.java.portable.reflect.common.AccessPoint;
import nut.java.portable.reflect.common.GlobalPropertyDescription;
import nut.java.portable.reflect.common.GlobalPropertyOverride;

public class _HandlerSObject extends _L_HandlerSObject {
	@GlobalPropertyOverride
	@GlobalPropertyDescription("Define default serialize type e.g. json, xml, yaml")
	public static final GlobalPropertyMetadata<String> DEFAULT_SERIALIZE_TYPE = GlobalPropertyMetadata.of(String.class,
			"nut.java.portable.lib.common.default.serialize.type"
	);

	@AccessPoint
	protected _HandlerSObject() { }

	/**
	 * Asks the instance factory on every call; whether the same object comes back is up to
	 * sharedInstance.
	 */
	public static _ISObjectFactory factory() {
		return instanceFactory().sharedInstance(_ISObjectFactory.class);
	}
}
