package nut.java.portable.lib.common;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.reflect.common.Generated;

@Generated
class Dummy extends _Object {}
