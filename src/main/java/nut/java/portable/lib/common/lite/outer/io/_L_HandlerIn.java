package nut.java.portable.lib.common.lite.outer.io;

import nut.java.portable.lib.common.lite.io.core._L_IIn;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.reflect.common.API;

/** Reads from the shared input */
@API
public class _L_HandlerIn extends _L_Handler  {


    protected _L_HandlerIn(){
        super();
    }

    /**
     * Looked up on each call. Every read method below goes through whatever instance this returns.
     */
    public static _L_IIn in(){
        return instanceFactory().sharedInstance(_L_IIn.class);
    }
    /** read a character */
    public static int read(){return in().read();}
    /** read chars*/
    public static int read(char[] cbuf){
        return in().read(cbuf);
    }
    /** read chars*/
    public static  int read(char[] cbuf,int off, int len){
        return in().read(cbuf,off,len);
    }
    /** read bytes*/
    public static int read(byte[] bytes){
        return in().read(bytes);
    }
    /** read bytes*/
    public static int read(byte[] bytes,int off, int len){
        return in().read(bytes,off,len);
    }
    /** read string*/
    public static String readString(){
        return in().readString();
    }
    /** read nBytes amount */
    public static byte[] readNBytes(int nBytes){
        return in().readNBytes(nBytes);
    }
    /** read nBytes amount */
    public static int readNBytes(byte[] bytes, int offset,int nBytes){
        return in().readNBytes(bytes, offset,nBytes);
    }
    /** read all bytes **/
    public static byte[] readAllBytes(){
        return in().readAllBytes();
    }

    /** close input stream */
    public static void close(){
        // Closes the instance that in() returns, which every read method in this class shares. The
        // close is not limited to one caller.
        in().close();
    }

}
