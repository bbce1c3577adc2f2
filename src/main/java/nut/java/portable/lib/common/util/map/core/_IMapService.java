package nut.java.portable.lib.common.util.map.core;

import nut.java.portable.lib.common.core._IService;
import nut.java.portable.lib.common.lite.util.map._L_IMapService;

//@formatter:off
public interface _IMapService extends _IService, _L_IMapService{}
