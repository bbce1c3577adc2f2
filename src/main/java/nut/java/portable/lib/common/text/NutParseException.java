/*
 * Holds the parse exception and its Parameters builder, which gathers an option key, an offending
 * fragment, a line, a column and an optional cause through chainable setters. toArguments turns
 * these into the arguments that go with the option key, and whether a fragment is set decides if
 * there are two or three.
 */
package nut.java.portable.lib.common.text;

import java.io.Serializable;

import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.handler._HandlerString;
import nut.java.portable.lib.common.lite.lite.exception.NutException;
import nut.java.portable.lib.common.lite.outer.io._L_HandlerResource;
import nut.java.portable.lib.common.util.array.handler._HandlerArray;

public class NutParseException extends NutException {
    
    public static class Parameters extends _Object {
        private String fragment;
        private String option;
        private Integer line;
        private Integer column;
        private Exception cause;
        
        public String getOption() {
            return this.option;
        }
        
        public String getFragment() {
            return this.fragment;
        }
        
        public Exception getCause() {
            return this.cause;
        }
        
        public Integer getLine() {
            return this.line;
        }
        
        public Integer getColumn() {
            return this.column;
        }
        
        public Parameters setFragment(String fragment) {
            this.fragment = fragment;
            return this;
        }
        
        /**
         * Turns the single character into a one-character fragment, so toArguments yields three
         * arguments.
         */
        public Parameters setCharacter(char character) {
            return setFragment(_HandlerString.valueOf(character));
        }
        
        public Parameters setOption(String option) {
            this.option = option;
            return this;
        }
        
        /**
         * Clearing the fragment here and in the next two setters makes toArguments return only the
         * line and column.
         */
        public Parameters setUnexpectedEndOption() {
            return setOption("unexpected.end").setFragment(null);
        }
        
        public Parameters setUnexpectedNewlineOption() {
            return setOption("unexpected.newline").setFragment(null);
        }
        
        public Parameters setUnexpectedUnicodeOption() {
            return setOption("unexpected.unicode").setFragment(null);
        }
        
        public Parameters setLine(Integer line) {
            this.line = line;
            return this;
        }
        
        public Parameters setColumn(Integer column) {
            this.column = column;
            return this;
        }
        
        /**
         * The cause must not be null, since its message is read; when that message is null, the
         * fragment comes from the "NutException" resource property instead.
         */
        public Parameters setCause(Exception cause) {
            this.cause = cause;
            return setOption("unexpected.exception").setFragment(cause.getMessage() == null
                    ? _L_HandlerResource.findProperty("NutException")
                    : cause.getMessage());
        }
        
        /**
         * A new builder starts with the "unexpected.token" option and no fragment.
         */
        public Parameters() {
            this("unexpected.token");
        }
        
        public Parameters(String option) {
            this.option = option;
        }
        
        public Object[] toArguments() {
            if (this.fragment == null) {
                return _HandlerArray.as(new Integer[]{this.line, this.column});
            }
            return _HandlerArray.as(new Serializable[]{this.fragment, this.line, this.column});
        }
        
    }
    
    public NutParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
