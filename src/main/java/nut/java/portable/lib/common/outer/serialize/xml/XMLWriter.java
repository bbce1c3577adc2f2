package nut.java.portable.lib.common.outer.serialize.xml;

import java.util.Iterator;

import nut.java.portable.lib.common.handler._Handler;
import nut.java.portable.lib.common.handler._HandlerObject;
import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.lite.lite.function.core._IFunction;
import nut.java.portable.lib.common.lite.lite.function.core._IPredicate;
import nut.java.portable.lib.common.lite.serialize._L_ISObject;
import nut.java.portable.lib.common.serialize.core._ISObject;
import nut.java.portable.lib.common.serialize.xml.QName;
import nut.java.portable.lib.common.serialize.xml._IXMLObject;
import nut.java.portable.lib.common.text.CommonStringWriter;
import nut.java.portable.lib.common.text._IStringWriter;
import nut.java.portable.lib.common.text._IWriteOption;
import nut.java.portable.lib.common.util.entry.core.Entry;
import nut.java.portable.lib.common.util.iterable._IIterable;
import nut.java.portable.lib.common.util.map.core._IMap;
import nut.java.portable.lib.common.util.map.handler._HandlerMap;
import nut.java.portable.reflect.common.AccessPoint;

public class XMLWriter
        extends CommonStringWriter<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters, Integer>
        implements _IXMLObject._IWriter {

    /**
     * Constructs an XML writer with a writer handler.
     *
     * @param writer The writer handler.
     */
    public XMLWriter(_L_IOutWriter writer) {
        super(writer);
    }

    /**
     * Returns the default write action.
     *
     * @return The default write action.
     */
    @Override
    public _IStringWriter._IAction<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters> defaultWriteAction() {
        return this::writeEmpty;
    }

    /**
     * Returns the default action qualifier.
     *
     * @return The default action qualifier.
     */
    @Override
    public _IPredicate<_IXMLObject> isDefaultAction() {
        return _ISObject::isNull;
    }

    /**
     * Returns the before-write action.
     *
     * @return The before-write action.
     */
    @Override
    public _IStringWriter._IAction<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters> beforeWriteAction() {
        return this::writeBefore;
    }

    /**
     * Returns the after-write action.
     *
     * @return The after-write action.
     */
    @Override
    public _IStringWriter._IAction<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters> afterWriteAction() {
        return this::writeAfter;
    }

    /**
     * Returns the key mapper.
     *
     * @return The key mapper.
     */
    @Override
    public _IFunction<_IXMLObject, Integer> keyMapper() {
        return _L_ISObject::getTypeValue;
    }

    /**
     * Returns an unmodifiable view of the write table.
     *
     * @return The write table.
     */
    @Override
    public _IMap<Integer, _IStringWriter._IAction<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters>> writeTable() {
        return _HandlerMap.factory().newUnmodifiableMap(this.writerTable);
    }

    /**
     * Before-write action called before the writing process.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeBefore(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        if (_HandlerObject.isNull(parameters.parent()) && !source.isRoot()) {
            target.write(_IXMLObject.newRootProcessorString());
        }
        if (source.isProcessorRequired()) {
            target.write(_IXMLObject.toNutProcessorTag(
                    parameters.toTagName(), source.isNull() ? 1 : source.getTypeValue(), parameters));
            target.write(_IXMLObject.toOpeningXmlTag(source.qualifiedAttributes(), true, parameters));
        } else if (source.isSimpleObject()) {
            target.write(_IXMLObject.toOpeningXmlTag(source.qualifiedAttributes(), false, parameters));
        }
    }

    /**
     * After-write action called after the writing process.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeAfter(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        if (!source.isProcessor() && !source.isProcessorRequired() && source.isSimpleObject()) {
            target.write(_IXMLObject.toClosingXmlTag(
                    source.isReturnRequired() ? parameters : parameters.withOptions(_IWriteOption.EMPTY)));
        }
    }

    /**
     * Empty writing action called when a value is empty.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeEmpty(
            @AccessPoint _IXMLObject source,
            @AccessPoint _L_IOutWriter target,
            @AccessPoint _IXMLObject._IWriter.Parameters parameters) {
        _Handler.idle();
    }

    /**
     * Writing action called when a value is boolean.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeBoolean(_IXMLObject source, _L_IOutWriter target, @AccessPoint _IXMLObject._IWriter.Parameters parameters) {
        target.write(source.getString());
    }

    /**
     * Writing action called when a value is integer.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeInteger(_IXMLObject source, _L_IOutWriter target, @AccessPoint _IXMLObject._IWriter.Parameters parameters) {
        target.write(source.getString());
    }

    /**
     * Writing action called when a value is decimal.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeDecimal(_IXMLObject source, _L_IOutWriter target, @AccessPoint _IXMLObject._IWriter.Parameters parameters) {
        target.write(source.getString());
    }

    /**
     * String writing action called when a value is string.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeString(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        target.write(_IXMLObject.toXmlString(source.getString(), parameters));
    }

    /**
     * String writing action called when a value is data.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeData(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        target.write(_IXMLObject.toXmlString(source.getString(), parameters));
    }

    /**
     * Array writing action called when a value is an array.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeArray(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        if (source.size() <= 1) {
            target.write(_IXMLObject.toNutProcessorTag(parameters.toTagName(), source.getTypeValue(), source.size(), parameters));
        }
        Iterator<?> iterator = source.sequenceObjects().iterator();
        while (iterator.hasNext()) {
            _IXMLObject child = (_IXMLObject) iterator.next();
            // nested arrays are wrapped in their own element
            if (child.isArray()) {
                target.write(_IXMLObject.toNutProcessorTag(parameters.toTagName(), 0, 1, parameters));
                target.write(_IXMLObject.toOpeningXmlTag(child.qualifiedAttributes(), false, parameters));
            }
            this.write(child, parameters.withParent(source).withLevelDelta(child.isArray() ? 1 : 0));
            if (child.isArray()) {
                target.write(_IXMLObject.toClosingXmlTag(parameters));
            }
        }
    }

    /**
     * Object writing action called when a value is pure object.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    @SuppressWarnings("unchecked")
    protected void writeObject(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        target.write(_IXMLObject.toOpeningXmlTag(source.qualifiedAttributes(), source.hasNoElements(), parameters));
        Iterator<?> iterator = ((_IIterable) source.qualifiedNameMappingObjects().entrySet()).iterator();
        while (iterator.hasNext()) {
            Entry<QName, _IXMLObject> entry = (Entry<QName, _IXMLObject>) iterator.next();
            this.write(entry.getValue(), parameters.withParent(source).withName(entry.key()).withLevelDelta(1));
        }
        if (source.hasElements()) {
            target.write(_IXMLObject.toClosingXmlTag(parameters));
        }
    }

    /**
     * Root writing action called when a value is root.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeRoot(_IXMLObject source, @AccessPoint _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        if (source.getChild() != null) {
            this.write(source.getChild(), parameters);
        }
    }

    /**
     * Processor writing action called when a value is processor type.
     *
     * @param source     The object to be saved.
     * @param target     The target handler.
     * @param parameters Writing options.
     */
    protected void writeProcessor(_IXMLObject source, _L_IOutWriter target, _IXMLObject._IWriter.Parameters parameters) {
        target.write(_IXMLObject.toProcessorTag(source.qualifiedAttributes(), parameters.withName(source.getIdentifier())));
    }

    /** The table for the write actions, keyed by type value. */
    private final _IMap<Integer, _IStringWriter._IAction<_IXMLObject, _L_IOutWriter, _IXMLObject._IWriter.Parameters>> writerTable = _HandlerMap.factory().newHashMap();

    {
        this.writerTable.put(1, this::writeEmpty);
        this.writerTable.put(2, this::writeBoolean);
        this.writerTable.put(3, this::writeInteger);
        this.writerTable.put(4, this::writeDecimal);
        this.writerTable.put(5, this::writeString);
        this.writerTable.put(6, this::writeData);
        this.writerTable.put(7, this::writeArray);
        this.writerTable.put(8, this::writeObject);
        this.writerTable.put(9, this::writeRoot);
        this.writerTable.put(10, this::writeProcessor);
    }
}
