package nut.java.portable.lib.common.outer.serialize.yaml;

import nut.java.portable.lib.common.lite.io.core._L_IOutWriter;
import nut.java.portable.lib.common.outer.serialize.core.CommonSObject;
import nut.java.portable.lib.common.serialize.yaml.BlockChomping;
import nut.java.portable.lib.common.serialize.yaml.BlockStyle;
import nut.java.portable.lib.common.serialize.yaml._IYAMLObject;
import nut.java.portable.lib.common.serialize.yaml._IYAMLRoot;
import nut.java.portable.lib.common.text._IWriteOption;

/**
 * Base class for YAML objects in the serialization process.
 * Extends {@link CommonSObject} and implements {@link _IYAMLObject}.
 */
public abstract class CommonYAMLObject
        extends CommonSObject<_IYAMLObject, _IYAMLObject, _IYAMLRoot>
        implements _IYAMLObject {

    /**
     * Indicates whether the YAML object uses JSON syntax.
     */
    private boolean jsonSyntax;

    /**
     * The root YAML object.
     */
    private final _IYAMLRoot root;

    /**
     * Gets whether the YAML object uses JSON syntax.
     *
     * @return true if the object uses JSON syntax, false otherwise.
     */
    @Override
    public boolean getJsonSyntax() {
        return this.jsonSyntax;
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @return Never returns normally.
     */
    @Override
    public BlockStyle getBlockStyle() {
        return (BlockStyle) throwUnsupportedOperation("getBlockStyle()");
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @return Never returns normally.
     */
    @Override
    public BlockChomping getBlockChomping() {
        return (BlockChomping) throwUnsupportedOperation("getBlockChomping()");
    }

    /**
     * Sets whether the YAML object uses JSON syntax.
     *
     * @param jsonSyntax true to use JSON syntax, false otherwise.
     * @return The current YAML object.
     */
    @Override
    public _IYAMLObject setJsonSyntax(boolean jsonSyntax) {
        this.jsonSyntax = jsonSyntax;
        return this;
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @param blockStyle The block style to set.
     * @return Never returns normally.
     */
    @Override
    public _IYAMLObject setBlockStyle(final BlockStyle blockStyle) {
        return (_IYAMLObject) throwUnsupportedOperation("setBlockStyle(BlockStyleType)");
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @param blockChomping The block chomping style to set.
     * @return Never returns normally.
     */
    @Override
    public _IYAMLObject setBlockChomping(final BlockChomping blockChomping) {
        return (_IYAMLObject) throwUnsupportedOperation("setBlockChomping(BlockChompingType)");
    }

    /**
     * Creates a CommonYAMLObject with the given root.
     *
     * @param root The root YAML object.
     */
    public CommonYAMLObject(_IYAMLRoot root) {
        this.root = root;
    }

    /**
     * Checks if the current object is a YAML object.
     *
     * @return true if it is a YAML object, false otherwise.
     */
    @Override
    public boolean isYaml() {
        return true;
    }

    /**
     * Gets the root YAML object.
     *
     * @return The root YAML object.
     */
    @Override
    public _IYAMLRoot root() {
        return root;
    }

    /**
     * Applies JSON syntax to the YAML object.
     *
     * @param jsonSyntax true to apply JSON syntax, false otherwise.
     * @return The current YAML object.
     */
    @Override
    public _IYAMLObject applyJsonSyntax(boolean jsonSyntax) {
        return setJsonSyntax(jsonSyntax);
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @param blockStyle The block style to apply.
     * @return Never returns normally.
     */
    @Override
    public _IYAMLObject applyBlockStyle(final BlockStyle blockStyle) {
        return (_IYAMLObject) throwUnsupportedOperation("applyBlockStyle(BlockStyleType)");
    }

    /**
     * Not supported here; always fails as an unsupported operation.
     *
     * @param blockChomping The block chomping style to apply.
     * @return Never returns normally.
     */
    @Override
    public _IYAMLObject applyBlockChomping(final BlockChomping blockChomping) {
        return (_IYAMLObject) throwUnsupportedOperation("applyBlockChomping(BlockChompingType)");
    }

    /**
     * Writes the YAML object to the specified output writer with optional write options.
     *
     * @param writer  The output writer.
     * @param options The write options.
     */
    @Override
    public void writeTo(final _L_IOutWriter writer, final _IWriteOption... options) {
        this.writeTo(new YAMLWriter(writer), new _IYAMLObject._IWriter.Parameters(options));
    }

    /**
     * Selects the current YAML object or returns another object based on the given flag.
     *
     * @param o          The alternative YAML object.
     * @param returnThis true to return the current object, false to return the alternative object.
     * @return The selected YAML object.
     */
    @Override
    protected _IYAMLObject select(final _IYAMLObject o, final boolean returnThis) {
        return returnThis ? this : o;
    }
}
