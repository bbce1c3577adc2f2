/*
 * Parses placeholder templates into an ordered list of tokens and renders them back to text
 * against a context. fromString and fromReader drive a Reader, calling parse until input runs out;
 * each call dispatches on "$", "{{" or "}}" through tokenTable or falls back to parseDefault, and
 * a three-state machine decides whether text becomes a literal, a key or a transformer. Key and
 * transformer strings wait in Reader fields until "}}" turns them into a PHDynamicToken, while
 * plain text becomes a PHLiteralToken. Rendering concatenates each token's computeValue in order,
 * using the context carried by the Writer's Parameters.
 */
package nut.java.portable.lib.common.placeholder;

import java.util.Iterator;
import java.util.TreeMap;

import nut.java.portable.lib.common.core._Enum;
import nut.java.portable.lib.common.core._IStringIterator;
import nut.java.portable.lib.common.core._Object;
import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.io.core.InReaderStringIterator;
import nut.java.portable.lib.common.io.core.StringInReader;
import nut.java.portable.lib.common.io.core.StringOutWriter;
import nut.java.portable.lib.common.io.core._IInReader;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.text.BoundaryInstructions;
import nut.java.portable.lib.common.text.CommonStringReader;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.EscapeInstructions;
import nut.java.portable.lib.common.text.StringBoundaryChecker;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text.TokenInstructions;
import nut.java.portable.lib.common.text._IBoundaryInstruction;
import nut.java.portable.lib.common.text._IEscapeInstruction;
import nut.java.portable.lib.common.text._IReadOption;
import nut.java.portable.lib.common.text._IStringReader;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._ITokenInstruction;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.core.ArrayList;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.API;
import nut.java.portable.reflect.common.AccessPoint;

/**
 * a parsed placeholder template: a list of literal and dynamic tokens.
 *
 * example expression: my name is: {{name}}, i am in {{city}}
 *                     upper: {{address$upper}}
 */
@API
public class PH extends ArrayList<_IPHToken> {
    /**
     * Result codes returned by the Reader actions: OBJECT_CREATED when a token was added to the
     * template, KEY_CREATED or TRANSFORMER_CREATED when placeholder text was read but no token
     * built yet.
     */
    public static class Signal extends _Object implements _IStringReader._ISignal{
        public static final int KEY_CREATED=0x00000400,
                TRANSFORMER_CREATED=0x00000800;
        /**
         * object of _IPHToken created.
         */
        public static final int OBJECT_CREATED = 0x00200000;

        /**
         * Backslash escapes for $, {, } and the backslash itself, so these characters can appear
         * as text without starting or splitting a placeholder.
         */
        public static final StringEscapeTransformer ESCAPE_TRANSFORMER = StringEscapeTransformer.of(new _IEscapeInstruction[]{
                EscapeInstructions.string("$","\\$"),
                EscapeInstructions.string("{","\\{"),
                EscapeInstructions.string("}","\\}"),
                EscapeInstructions.string("\\","\\\\")});

        /**
         * Ends plain text and transformer text at the next "{{" or "}}"; a "$" is not a boundary
         * here, so a second "$" inside a transformer stays part of it.
         */
        public static final StringBoundaryChecker DEFAULT_BOUNDARY_CHECKER = StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                BoundaryInstructions.string("{{"),
                BoundaryInstructions.string("}}")});

        /**
         * Used while reading a key; adding '$' makes the key stop where its transformer begins.
         */
        public static final StringBoundaryChecker PLACEHOLDER_KEY_BOUNDARY_CHECKER = StringBoundaryChecker.of(new _IBoundaryInstruction[]{
                BoundaryInstructions.character('$'),
                BoundaryInstructions.string("{{"),
                BoundaryInstructions.string("}}")});
    }

    /**
     * Example: "hi {{name$upper}}!" yields a literal "hi ", then key "name", transformer "upper",
     * a dynamic token at "}}", and finally a literal "!".
     */
    public static class Reader extends CommonStringReader<PH,Reader.Parameters> {

        public static class Parameters extends _IStringReader.Parameters<PH,Reader.Parameters>{
            public Parameters(_IReadOption... options){
                super(0,null, _HandlerCollection.asOrderedSet(options));
            }
        }

        protected static class State extends _Enum implements _IStringReader._IState{
            public static final State
                    DEFAULT=new State(),
                    PLACEHOLDER_KEY=new State(),
                    PLACEHOLDER_TRANSFORMER=new State();
        }

        /**
         * Persists across parse calls and is read and advanced by every action, so calls must run
         * in input order on one Reader.
         */
        private State state=State.DEFAULT;

        /**
         * Parts of the placeholder being read; each stays null if its part is absent, and both are
         * cleared after each dynamic token so the next placeholder starts empty.
         */
        private String key,transformer;

        public Reader(_IStringIterator iterator) {
            super(iterator);
            tokenTable.put(TokenInstructions.ofCharacter('$'),(_IStringReader._IAction<PH,Parameters>)this::parseDollar);
            tokenTable.put(TokenInstructions.ofString("{{"),(_IStringReader._IAction<PH,Parameters>)this::parseOpeningCurlyBrackets);
            tokenTable.put(TokenInstructions.ofString("}}"),(_IStringReader._IAction<PH,Parameters>)this::parseClosingCurlyBrackets);
        }

        private final TreeMap<_ITokenInstruction, _IStringReader._IAction<PH, PH.Reader.Parameters>> tokenTable = new TreeMap<>();
        @Override
        public TreeMap<_ITokenInstruction, _IStringReader._IAction<PH, PH.Reader.Parameters>> tokenTable() {
            return tokenTable;
        }
        @Override
        public boolean exactMatch() {
            return true;
        }
        @Override
        public boolean higherMatch() {
            return true;
        }
        @Override
        public _IStringReader._IAction<PH, PH.Reader.Parameters> defaultAction() {
            return this::parseDefault;
        }

        /**
         * Outside a key the '$' is not consumed here, and parseDefault appends it as ordinary text
         * because the default boundary set does not stop at it.
         */
        protected int parseDollar(PH target,Parameters parameters){
            // inside a placeholder, '$' separates the key from the transformer
            if (state==State.PLACEHOLDER_KEY){
                state=State.PLACEHOLDER_TRANSFORMER;
                next();
            }

            return parseDefault(target,parameters);
        }

        /**
         * Only allowed in plain text: consumes both characters, enters key state and returns 0
         * because no token exists yet. A nested "{{" is an error reported with the next two
         * characters as the fragment.
         */
        protected int parseOpeningCurlyBrackets(@AccessPoint PH target, @AccessPoint Parameters parameters){
            if (state==State.DEFAULT){
                next();
                next(); //skips
                state=State.PLACEHOLDER_KEY;
                return 0;
            }else{
                throw newException(newExceptionParameters().setFragment(peekString(2)));
            }
        }

        /**
         * Closes a placeholder from key or transformer state with whatever parts were read, so
         * "{{}}" gives a token whose key and transformer are both null. A "}}" in plain text
         * throws.
         */
        protected int parseClosingCurlyBrackets(PH target,@AccessPoint Parameters parameters){
            if (state.in(State.PLACEHOLDER_KEY,State.PLACEHOLDER_TRANSFORMER)){
                next();
                next(); //skips
                state=State.DEFAULT;
                target.add(new PHDynamicToken(key,transformer));
                key=null;
                transformer=null;
                return PH.Signal.OBJECT_CREATED;
            }else{
                throw newException(newExceptionParameters().setFragment(peekString(2)));
            }
        }

        protected int parseDefault(PH target,@AccessPoint Parameters parameters){
            StringBoundaryChecker boundaryChecker;
            if (state.in(State.DEFAULT,State.PLACEHOLDER_TRANSFORMER)){
                boundaryChecker=PH.Signal.DEFAULT_BOUNDARY_CHECKER;
            }else{
                boundaryChecker=PH.Signal.PLACEHOLDER_KEY_BOUNDARY_CHECKER;
            }

            while(hasNext()){
                // Escapes are tried before boundaries, so "\{{" is kept as the text "{{" instead
                // of opening a placeholder.
                if (PH.Signal.ESCAPE_TRANSFORMER.tryUnescape(this.manager(),this).isPresent()){
                    continue;
                }

                if (boundaryChecker.tryParse(this).isPresent()){
                    break;
                }

                this.manager().append(next());
            }

            if (state==State.DEFAULT){
                target.add(new PHLiteralToken(manager().toString()));
                state = State.DEFAULT;
                return PH.Signal.OBJECT_CREATED;
            }else{
                // Inside a placeholder, running out of input means the closing "}}" never came: "a
                // {{name" yields the literal "a " and then fails here, while plain text may end at
                // end of input as a trailing literal.
                if (hasNext()) {
                    if (state == State.PLACEHOLDER_KEY) {
                        key = manager().toString();
                        return PH.Signal.KEY_CREATED;
                    } else {
                        transformer = manager().toString();
                        return PH.Signal.TRANSFORMER_CREATED;
                    }
                }else{ //Unexpected end.
                    throw newException(newExceptionParameters().setUnexpectedEndOption());
                }
            }

        }
    }

    public static class Writer extends CommonStringWriter<PH, _IOutWriter,Writer.Parameters, PH> {

        public static class Parameters extends _IStringWriter.Parameters<PH,Parameters>{

            private final _IPHContext context;

            public Parameters(_IPHContext context,_IWriteOption... options){
                super(0,null, _HandlerCollection.asOrderedSet(options), _HandlerMap.factory().newHashMap());
                this.context=context;
            }

            public _IPHContext context() {
                return context;
            }
        }

        public Writer(_IOutWriter iOutWriter) {
            super(iOutWriter);
        }

        @Override
        public _IFunction<PH, PH> keyMapper() {
            return FunctionBuilder.identity();
        }
        /**
         * Answers true for every template, so every write goes to writeDefault.
         */
        @Override
        public _IPredicate<PH> isDefaultAction() {
            return PredicateBuilder.alwaysTrue();
        }
        @Override
        public _IStringWriter._IAction<PH, _IOutWriter, Parameters> defaultWriteAction() {
            return this::writeDefault;
        }
        @Override
        public _IMap<PH, _IStringWriter._IAction<PH, _IOutWriter, Parameters>> writeTable() {
            return null;
        }

        /**
         * Literals come out unchanged and dynamic tokens ask the context; a missing key throws
         * NutPHException after earlier tokens have already been written.
         */
        protected void writeDefault(PH formatter,_IOutWriter writer,Parameters parameters){
            Iterator<_IPHToken> iterator=formatter.iterator();
            while(iterator.hasNext()){
                _IPHToken token=iterator.next();
                writer.write(token.computeValue(parameters.context()));
            }
        }
    }

    public static PH fromString(String s,_IReadOption... options){
        // A null string is read as empty, producing an empty template; the reader is closed
        // whether parsing ends or fails.
        try(StringInReader reader=new StringInReader(s==null?"":s)){
            return fromReader(reader,options);
        }
    }

    public static PH fromReader(_IInReader inReader,_IReadOption... options){
        PH formatter=new PH();
        PH.Reader.Parameters parameters=new PH.Reader.Parameters(options);
        Reader reader=new Reader(new InReaderStringIterator(inReader));
        // Each parse call consumes one token or run of text; parse errors escape from here as
        // exceptions.
        while(reader.hasNext()){
            reader.parse(formatter,parameters);
        }
        return formatter;
    }

    public void writeTo(_IOutWriter writer, _IPHContext context,_IWriteOption... options){
        new Writer(writer).write(this,new PH.Writer.Parameters(context,options));
    }

    public String toString(_IPHContext context,_IWriteOption... options){
        try(_IOutWriter writer=new StringOutWriter()){
            writeTo(writer,context,options);
            return writer.toString();
        }
    }

    @Override
    public String toString(){
        // With an empty map, literal-only templates render normally, a placeholder with a
        // transformer renders its key ("{{a$upper}}" gives "a"), and one without a transformer
        // throws NutPHException.
        return toString(new DefaultPHContext(_HandlerMap.emptyMap()));
    }
}
