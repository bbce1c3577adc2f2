/*
 * Renders a process builder's argument list as a single bash command line. Arguments are separated
 * by single spaces. An argument that the IS_QUOTING_NEEDED pattern finds anything in is wrapped in
 * double quotes and escaped with the double-quote transformer; any other argument is escaped with
 * the default transformer. The option set in Parameters picks the transformer pair: EXPANDED
 * selects the expanded pair, and anything else selects the plain pair. Keys map to themselves, the
 * default-action predicate accepts every source, and no write table is supplied.
 */
package nut.java.portable.lib.common.shell.linux;

import nut.java.portable.lib.common.function.FunctionBuilder;
import nut.java.portable.lib.common.function.PredicateBuilder;
import nut.java.portable.lib.common.io.core._IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.shell.core.ShellWriteOption;
import nut.java.portable.lib.common.shell.core._IProcessBuilder;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text.StringEscapeTransformer;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.collection.handler._HandlerCollection;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;

public class LinuxBashCPBWriter
	extends CommonStringWriter<_IProcessBuilder,_IOutWriter,LinuxBashCPBWriter.Parameters,_IProcessBuilder>
{
	
	
	
	
	public static class Parameters extends _IStringWriter.Parameters<_IProcessBuilder,LinuxBashCPBWriter.Parameters>
	{
		

		
		
		
		
		public Parameters(_IWriteOption... options) {
			// Options are held as an ordered set, so an option passed twice counts once.
			super(0,null,_HandlerCollection.asOrderedSet(options),_HandlerMap.factory().newHashMap());
		}
		
		
		public boolean isExpanded() {
			return super.optionSet().contains(ShellWriteOption.EXPANDED);
		}
		
		
		/**
		 * Plain is simply "not expanded", so a Parameters built with no options is plain.
		 */
		public boolean isPlain() {
			return !this.isExpanded();
		}
		
		
		
		
	}
	
	
	
	
	
	public LinuxBashCPBWriter(_IOutWriter writer) {
		super(writer);
	}
	
	
	
	
	@Override
	public _IFunction<_IProcessBuilder,_IProcessBuilder> keyMapper() {
		return FunctionBuilder.identity();
	}
	
	@Override
	public _IStringWriter._IAction<_IProcessBuilder,_IOutWriter,LinuxBashCPBWriter.Parameters> defaultWriteAction() {
		return this::writeDefault;
	}
	
	@Override
	public _IPredicate<_IProcessBuilder> isDefaultAction() {
		return PredicateBuilder.alwaysTrue();
	}
	
	@Override
	public _IMap<_IProcessBuilder,_IStringWriter._IAction<_IProcessBuilder,_IOutWriter,LinuxBashCPBWriter.Parameters>> writeTable() {
		return null;
	}
	
	
	
	
	protected void writeDefault(_IProcessBuilder source, _IOutWriter writer, LinuxBashCPBWriter.Parameters parameters) {
		// Both transformers are chosen once per call, so every argument of one command line is
		// escaped in the same mode.
		final StringEscapeTransformer defaultEscapeTransformer = parameters.isPlain()? LinuxBashCPBSignal.DEFAULT_PLAIN_ESCAPE_TRANSFORMER : LinuxBashCPBSignal.DEFAULT_EXPANDED_ESCAPE_TRANSFORMER;
		final StringEscapeTransformer doubleQuoteEscapeTransformer = parameters.isPlain()? LinuxBashCPBSignal.DOUBLE_QUOTE_PLAIN_ESCAPE_TRANSFORMER : LinuxBashCPBSignal.DOUBLE_QUOTE_EXPANDED_ESCAPE_TRANSFORMER;
		
		// The counter starts at -1 so the first pre-increment gives 0 and writes no separator:
		// ["ls","-l"] becomes "ls -l". An empty command list writes nothing.
		int i=-1;
		for (final String command : source.command()) {
			writer.write(++i>0? " " : "");
			// find() looks for a match anywhere in the argument, so a single matching character is
			// enough to make the whole argument quoted.
			if (LinuxBashCPBSignal.IS_QUOTING_NEEDED.matcher(command).find()) {
				// 34 is the double quote character
				writer.write(34);
				// Escaping is applied only to the text between the quotes; the quotes themselves
				// are written raw.
				writer.write(doubleQuoteEscapeTransformer.escape(command));
				writer.write(34);
			} else {
				// An argument that needs no quoting is still passed through the default
				// transformer rather than written verbatim.
				writer.write(defaultEscapeTransformer.escape(command));
			}
		}
	}
	
	
	
	
}
