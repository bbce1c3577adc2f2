/*
 * Sends output to the shared _L_IOut instance and tags every write with ERROR_LEVEL, so callers
 * never pass a level themselves. Each static method fetches that instance again through err() and
 * forwards its arguments unchanged, so the class keeps no state of its own. The _L_IOut
 * implementation decides whether a given error write is emitted, not this class. The stack-trace
 * helpers turn a Throwable into output with _L_HandlerException before writing.
 */
package nut.java.portable.lib.common.lite.outer.io;

import static nut.java.portable.lib.common.lite.outer.io._L_HandlerOut.ERROR_LEVEL;

import nut.java.portable.lib.common.lite.io.core._L_IOut;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.outer.handler._L_HandlerException;

public class _L_HandlerErr extends _L_Handler   {

    protected _L_HandlerErr(){
        super();
    }

    /**
     * Looks up the instance keyed by the _L_IOut interface, which is the same key that
     * _L_HandlerOut.out() uses.
     */
    public static _L_IOut err(){
        return instanceFactory().sharedInstance(_L_IOut.class);
    }

    public static void write(byte[] bytes) {
        err().write(ERROR_LEVEL,bytes);
    }

    public static void write(byte[] bytes,int offset, int end) {
        err().write(ERROR_LEVEL,bytes,offset,end);
    }

    public static void write(char[] cbuf){
        err().write(ERROR_LEVEL,cbuf);
    }
    public static void write(char[] cbuf,int offset, int end) {
        err().write(ERROR_LEVEL,cbuf,offset, end);
    }

    public static void write(int c){
        err().write(ERROR_LEVEL,c);
    }
    public static void write(String s) {
        err().write(ERROR_LEVEL,s);
    }
    public static void write(String s, int start, int end) {
        err().write(ERROR_LEVEL,s,start, end);
    }
    public static void write(Object o) {
        err().write(ERROR_LEVEL,o);
    }
    public static void writeFormat(String s,Object... objs) {
        err().writeFormat(ERROR_LEVEL,s,objs);
    }



    public static void writeln(char[] cbuf){
        err().writeln(ERROR_LEVEL,cbuf);
    }

    public static void writeln(char[] cbuf,int offset, int end) {
        err().writeln(ERROR_LEVEL,cbuf,offset, end);
    }
    public static void writeln(int c){
        err().writeln(ERROR_LEVEL,c);
    }


    public static void writeln(String s) {
        err().writeln(ERROR_LEVEL,s);
    }
    public static void writeln(String s, int start, int end) {
        err().writeln(ERROR_LEVEL,s,start, end);
    }
    public static void writeln(Object o) {
        err().writeln(ERROR_LEVEL,o);
    }
    public static void writelnFormat(String s,Object... objs) {
        err().writelnFormat(ERROR_LEVEL,s,objs);
    }


    /**
     * Passes the result of _L_HandlerException.toStackTrace to write, so the trace goes out at
     * ERROR_LEVEL; writelnStackTrace below differs only in calling writeln instead of write.
     */
    public static void writeStackTrace(Throwable throwable){
        write(_L_HandlerException.toStackTrace(throwable));
    }
    public static void writelnStackTrace(Throwable throwable){
        writeln(_L_HandlerException.toStackTrace(throwable));
    }
}
