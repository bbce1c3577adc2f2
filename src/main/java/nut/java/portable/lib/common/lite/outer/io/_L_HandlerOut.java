/*
 * Writes text, bytes, characters and objects to the shared _L_IOut instance, with or without a
 * level. Every method looks the instance up again through out() and forwards its arguments
 * unchanged. The overloads without a level leave the choice of level to the implementation.
 * getLevel, setLevel and isTriggeringLevel also act on that instance, so this class holds no level
 * of its own.
 */
package nut.java.portable.lib.common.lite.outer.io;

import nut.java.portable.lib.common.lite.io.core._L_IOut;
import nut.java.portable.lib.common.lite.outer.handler._L_Handler;
import nut.java.portable.lib.common.lite.outer.util.array._L_HandlerArray;
import nut.java.portable.reflect.common.API;

/** Writes to the shared output */
@API
public class _L_HandlerOut extends _L_Handler {

    /**
     * The levels rise in steps of 100, from OFF_LEVEL 0 to TRACE_LEVEL 500. _L_HandlerErr imports
     * ERROR_LEVEL from here, so changing this value also changes the level of every write made
     * through _L_HandlerErr.
     */
    public static final int OFF_LEVEL = 0;
    public static final int ERROR_LEVEL = 100;
    public static final int WARNING_LEVEL = 200;
    public static final int INFO_LEVEL = 300;
    public static final int DEBUG_LEVEL  = 400 ;
    public static final int TRACE_LEVEL  = 500;

    public static int getLevel(){
        return out().getLevel();
    }
    /**
     * The value is stored on the instance that out() returns, not in this class, so it outlives
     * this call and governs later writes through that instance.
     */
    public static void setLevel(int level){
        out().setLevel(level);
    }
    protected _L_HandlerOut(){
        super();
    }

    public static _L_IOut out(){
        return instanceFactory().sharedInstance(_L_IOut.class);
    }

    public static void write(byte[] bytes){
        out().write(bytes);
    }
    public static void write(int level,byte[] bytes) {
        out().write(level,bytes);
    }
    public static void write(byte[] bytes,int offset, int length) {
        out().write(bytes,offset,length);
    }
    public static void write(int level,byte[] bytes,int offset, int length) {
        out().write(level, bytes,offset,length);
    }
    public static void write(char[] cbuf){
        out().write(cbuf);
    }
    public static void write(int level,char[] cbuf){
        out().write(level,cbuf);
    }
    public static void write(char[] cbuf,int offset, int length) {
        out().write(cbuf,offset, length);
    }
    public static void write(int level,char[] cbuf,int offset, int length){
        out().write(level,cbuf,offset, length);
    }

    public static void write(int c){
        out().write(c);
    }
    public static void write(int level,int c){
        out().write(level,c);
    }
    public static void write(String s) {
        out().write(s);
    }
    public static void write(String s, int offset, int length) {
        out().write(s,offset, length);
    }
    public static void write(int level,String s) {
        out().write(level,s);
    }
    public static void write(int level,String s,int offset, int length) {
        out().write(level,s,offset, length);
    }
    public static void write(Object o) {
        out().write(o);
    }
    public static void write(int level,Object o) {
        out().write(level,o);
    }
    public static void writeFormat(String s,Object... objs) {
        out().writeFormat(s,objs);
    }
    public static void writeFormat(int level,String s,Object... objs) {
        out().writeFormat(level,s,objs);
    }


    /**
     * The writeln overloads mirror the write overloads one to one; any line ending is added by the
     * _L_IOut implementation.
     */
    public static void writeln(char[] cbuf){
        out().writeln(cbuf);
    }
    public static void writeln(char[] cbuf,int offset, int length) {
        out().writeln(cbuf,offset, length);
    }
    public static void writeln(int level,char[] cbuf){
        out().writeln(level,cbuf);
    }
    public static void writeln(int level,char[] cbuf,int offset, int length) {
        out().writeln(level,cbuf,offset, length);
    }
    public static void writeln(int c){
        out().writeln(c);
    }
    public static void writeln(int level,int c){
        out().writeln(level,c);
    }
    public static void writeln(String s) {
        out().writeln(s);
    }
    public static void writeln(String s, int offset, int length) {
        out().writeln(s,offset, length);
    }
    public static void writeln(int level,String s) {
        out().writeln(level,s);
    }
    public static void writeln(int level,String s,int offset, int length) {
        out().writeln(level,s,offset, length);
    }
    public static void writeln(Object o) {
        out().writeln(o);
    }
    public static void writeln(int level,Object o) {
        out().writeln(level,o);
    }
    public static void writelnFormat(String s,Object... objs) {
        out().writelnFormat(s,objs);
    }
    public static void writelnFormat(int level,String s,Object... objs) {
        out().writelnFormat(level,s,objs);
    }
    /**
     * Writes one line per argument at DEBUG_LEVEL and numbers them from 1 through i + 1. For {"a",
     * "b"} it emits "Argument 1: a" and then "Argument 2: b". The loop bound comes from
     * _L_HandlerArray.length rather than args.length.
     */
    public static void args(String[] args){
        for(int i= 0; i < _L_HandlerArray.length(args); i++) {
            out().writelnFormat(DEBUG_LEVEL,"Argument %d: %s",(i + 1), args[i]);
        }
    }

    public static boolean isTriggeringLevel(int level){
        return out().isTriggeringLevel(level);
    }

}
