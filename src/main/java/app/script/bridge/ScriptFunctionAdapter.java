/*
 * Acts as a script-callable constructor: each call passes the stored context, handler and session
 * plus the script's arguments to a factory and returns the object it builds. Kind 0 builds a file
 * reader object.
 */
package app.script.bridge;

import android.os.Handler;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.QuickJSContext;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.FileReader;
import ir.zennovik.appsansdk_script.jsClasses.webapi.websocket.WebSocketDefinition;

public final class ScriptFunctionAdapter implements JSCallFunction {
	
	public final QuickJSContext context;
	public final Handler handler;
	public final ZennovikSession session;
	public final int kind;
	
	public ScriptFunctionAdapter(QuickJSContext context, Handler handler, ZennovikSession session, int kind) {
		this.kind = kind;
		this.context = context;
		this.handler = handler;
		this.session = session;
	}
	
	@Override
	public final Object call(Object[] objects) {
		switch (kind) {
			case 0:
				return FileReader.createFileReaderObject(context, handler, session, objects);
			default:
				// Every kind other than 0 builds a WebSocket.
				return WebSocketDefinition.constructWebSocket(context, handler, session, objects);
		}
	}
}
