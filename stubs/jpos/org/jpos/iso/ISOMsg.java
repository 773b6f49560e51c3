/*
 * Stand-in for jPOS's ISOMsg (jPOS is AGPL and not used here): only the members this library
 * calls, written from those callers. Field 0 is the MTI; getValue(-1) is the bitmap made by
 * recalcBitMap().
 */
package org.jpos.iso;

import java.util.BitSet;
import java.util.TreeMap;

public class ISOMsg implements Cloneable {

    private TreeMap<Integer, Object> fields = new TreeMap<>();
    private BitSet bitmap;
    private ISOPackager packager;

    public void setPackager(ISOPackager packager) {
        this.packager = packager;
    }

    public void set(int fldno, String value) {
        // A null value is kept here as a present field, so hasField stays true for it, unlike
        // jPOS, where setting null removes the field.
        fields.put(fldno, value);
    }

    public void set(int fldno, byte[] value) {
        fields.put(fldno, value);
    }

    /**
     * Bit n is set when field n is present, and bit 1 when a field above 64 is.
     */
    public void recalcBitMap() {
        bitmap = new BitSet();
        for (int fldno : fields.keySet()) {
            if (fldno > 0) {
                bitmap.set(fldno);
            }
        }
        if (getMaxField() > 64) {
            bitmap.set(1);
        }
    }

    public Object getValue(int fldno) {
        return fldno == -1 ? bitmap : fields.get(fldno);
    }

    public byte[] pack() throws ISOException {
        return packager.pack(this);
    }

    /**
     * The message then holds the unpacked fields only.
     */
    public void unpack(byte[] b) throws ISOException {
        fields.clear();
        packager.unpack(this, b);
    }

    public boolean hasField(int fldno) {
        return fields.containsKey(fldno);
    }

    public boolean hasField(String fldno) {
        return hasField(Integer.parseInt(fldno));
    }

    /**
     * Binary values are given as hex.
     */
    public String getString(int fldno) {
        Object value = fields.get(fldno);
        return value instanceof byte[] ? ISOUtil.hexString((byte[]) value) : (String) value;
    }

    public String getString(String fldno) {
        return getString(Integer.parseInt(fldno));
    }

    public int getMaxField() {
        return fields.isEmpty() ? 0 : fields.lastKey();
    }

    @Override
    public ISOMsg clone() {
        try {
            ISOMsg copy = (ISOMsg) super.clone();
            copy.fields = new TreeMap<>(fields);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
