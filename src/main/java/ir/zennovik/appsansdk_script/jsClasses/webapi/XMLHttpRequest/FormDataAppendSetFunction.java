/*
 * Native function behind three script operations, chosen by mode: 0 FormData.append, 1
 * FormData.set, and any other value ImageCompressor.compress. For append and set, the value must
 * be a string or a JSObject registered as a Blob for this app, and an optional third string names
 * the file. The compress branch pins its JSObject arguments, hands them and this function to
 * CompressSubscribeFunction, and returns a promise that exposes that function as subscribe.
 */
package ir.zennovik.appsansdk_script.jsClasses.webapi.XMLHttpRequest;

import com.whl.quickjs.wrapper.JSCallFunction;
import com.whl.quickjs.wrapper.JSObject;
import com.whl.quickjs.wrapper.QuickJSContext;

import app.compress.CompressSubscribeFunction;

import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.Blob;
import ir.zennovik.appsansdk_script.jsClasses.webapi.file.BlobManager;

public final class FormDataAppendSetFunction implements JSCallFunction
{

	public final int mode;
	public final QuickJSContext context;
	/**
	 * Its type depends on mode: it is cast to FormData only in modes 0 and 1, and CompressorJs
	 * passes a Handler for mode 2.
	 */
	public final Object target;
	public final ZennovikSession session;
	public FormDataAppendSetFunction(QuickJSContext context, Object target, ZennovikSession session, int mode)
	{
		this.mode = mode;
		this.context = context;
		this.target = target;
		this.session = session;
	}
	@Override
	public final Object call(Object... args)
	{
		switch (mode){
			case 0:{
				if(args.length < 2  || args.length > 3){
					context.throwJSException("Invalid number of arguments in FormData.append()");
				}
				if(!(args[0] instanceof String)){
					context.throwJSException("Invalid argument type in FormData.append()");
				}
				if(!(args[1] instanceof String) && !(args[1] instanceof JSObject)){
					context.throwJSException("Invalid argument type in FormData.append()");
				}
				if(args.length == 3){
					if(!(args[2] instanceof String))
						context.throwJSException("Invalid argument type in FormData.append()");
				}
				if(args[1] instanceof String){
					((FormData)target).append((String) args[0], (String) args[1]);
				}else{
					JSObject jsObject = (JSObject) args[1];
					// A blob is found by app name and native pointer, so a JSObject that was not
					// registered as a blob for this app is rejected.
					Blob blob = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), jsObject.getPointer());
					if(blob == null){
						context.throwJSException("Invalid argument type in FormData.append()");
						// Returning right after the throw stops a null blob from reaching
						// FormData.
						return null;
					}
					// An explicit third-argument name takes precedence over the name derived from
					// the blob's URI.
					if(args.length == 3){
						((FormData)target).append((String) args[0], jsObject, (String) args[2]);
					}else{
						((FormData)target).append((String) args[0], jsObject, blob);
					}
				}
				break;
			} case 1: {
				if (args.length < 2 || args.length > 3) {
					context.throwJSException("Invalid number of arguments in FormData.set()");
				}
				if (!(args[0] instanceof String)) {
					context.throwJSException("Invalid argument type in FormData.set()");
				}
				if (!(args[1] instanceof String) && !(args[1] instanceof JSObject)) {
					context.throwJSException("Invalid argument type in FormData.set()");
				}
				if (args.length == 3) {
					if (!(args[2] instanceof String))
						context.throwJSException("Invalid argument type in FormData.set()");
				}
				if (args[1] instanceof String) {
					((FormData) target).set((String) args[0], (String) args[1]);
				} else {
					JSObject jsObject = (JSObject) args[1];
					// The lookup and rejection match append, so both accept the same values.
					Blob blob = BlobManager.getInstance().findBlobByPointer(session.getApp().getAppName(), jsObject.getPointer());
					if (blob == null) {
						context.throwJSException("Invalid argument type in FormData.set()");
						return null;
					}
					if (args.length == 3) {
						((FormData) target).set((String) args[0], jsObject, (String) args[2]);
					} else {
						((FormData) target).set((String) args[0], jsObject, blob);
					}
				}
				break;
			}
			default:{
				// Keep the arguments alive until the asynchronous work finishes.
				for(Object obj: args){
					if(obj instanceof JSObject)
						((JSObject) obj).hold();
				}
				CompressSubscribeFunction subscribeFunction = new CompressSubscribeFunction(this, args);
				// The executor ignores resolve and reject, so nothing settles the promise through
				// them; the subscribe property attached next is the channel for the result.
				JSObject promise = (JSObject) context.evaluate("new Promise(function(resolve, reject) { })");
				promise.setProperty("subscribe", subscribeFunction);
				return promise;
			}

		}
		// append and set return null to the script.
		return null;
	}

}
