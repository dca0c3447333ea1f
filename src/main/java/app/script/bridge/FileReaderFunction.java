/*
 * Exposes one of four file-reading operations to scripts as a callable function. kind selects
 * which static FileReader method receives the stored reader, context and session together with the
 * script's arguments, and that method's result goes back to the script unchanged.
 */
package app.script.bridge;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader;

public final class FileReaderFunction implements JSCallFunction {
	
	public final FileReader reader;
	public final QuickJSContext context;
	public final ZennovikSession session;
	public final int kind;
	
	public FileReaderFunction(FileReader reader, QuickJSContext context, ZennovikSession session, int kind) {
		this.kind = kind;
		this.reader = reader;
		this.context = context;
		this.session = session;
	}
	
	@Override
	public final Object call(Object[] objects) {
		switch (kind) {
			case 0:
				return FileReader.invokeReadAsText(reader, context, session, objects);
			case 1:
				return FileReader.invokeReadAsArrayBuffer(reader, context, session, objects);
			case 2:
				return FileReader.invokeReadAsDataUrl(reader, context, session, objects);
			default:
				// Any kind other than 0, 1 or 2 reaches this alias.
				return FileReader.invokeReadAsDataUrlAlias(reader, context, session, objects);
		}
	}
}
