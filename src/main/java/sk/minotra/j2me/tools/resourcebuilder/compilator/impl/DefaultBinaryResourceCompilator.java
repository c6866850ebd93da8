package sk.minotra.j2me.tools.resourcebuilder.compilator.impl;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import sk.minotra.j2me.tools.resourcebuilder.compilator.BinaryResourceCompilator;
import sk.minotra.j2me.tools.resourcebuilder.model.BinaryResource;

/**
 * Writes an int count of items, then for each item an int length and its bytes, as
 * DataInputStream reads it back.
 */
public class DefaultBinaryResourceCompilator implements BinaryResourceCompilator {

	@Override
	public void generate(BinaryResource a_resource, OutputStream a_output) throws IOException {
		DataOutputStream dos = new DataOutputStream(a_output);
		// The count goes first so the reader can size its array before it reads any item.
		dos.writeInt(a_resource.getSize());
		for (int i = 0; i < a_resource.getSize(); i++) {
			// The length prefix lets readFully take exactly this item. A 3-byte item becomes the
			// int 3 and then 3 bytes; an empty item writes 0 and no bytes.
			dos.writeInt(a_resource.getItem(i).length);
			dos.write(a_resource.getItem(i));
		}
		// Flushing pushes the bytes through to a_output, which is left open.
		dos.flush();
	}
}
