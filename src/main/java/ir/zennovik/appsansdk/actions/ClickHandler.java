/*
 * Click listener with two modes chosen by constructor. Kind 0 runs a list of action runnables, but
 * only once the session's inputs validate for the action text. If they fail, it flags the target
 * element when that element is a text input. Kind 1 looks up a public method by name, taking one
 * View, on the view's context chain. It caches the method and the context that owns it, so later
 * clicks skip the search.
 */
package ir.zennovik.appsansdk.actions;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import ir.zennovik.appsansdk.elements.TextInput;
import ir.zennovik.appsansdk.elements.VisibleElement;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {

  public final Object owner;
  /**
   * For kind 0, method holds the runnable list and target the element to flag. For kind 1, both
   * start null and later hold the resolved Method and its owning context.
   */
  public Object method, target;
  public final String methodName;
  public final int kind;

  public ClickHandler(String actionText, ZennovikSession s, List c, VisibleElement targetElement) {
    super();
    this.kind = 0;
    this.methodName = actionText;
    this.owner = s;
    this.method = c;
    this.target = targetElement;
  }

  public ClickHandler(View proxiedView, String desiredAttributeValue) {
    super();
    this.kind = 1;
    this.owner = proxiedView;
    this.methodName = desiredAttributeValue;
  }


  @SuppressWarnings("unchecked")
  @Override
  public final void onClick(View v) {
    switch (kind) {
      default: Method m = (Method) method;
        if (m == null) {
          View view = (View) owner;
          
          // Walks up the context chain looking for a public handler method.
          Context ctx = view.getContext();
          while (true) {
            if (ctx == null) {
              int id = view.getId();
              String idText = id == View.NO_ID ? ""
                  : (" with id '" + view.getContext().getResources().getResourceEntryName(id) + "'");
              throw new IllegalStateException("Could not find method " + methodName
                  + "(View) in a parent or ancestor Context for android:onClick "
                  + "attribute defined on view " + view.getClass() + idText);
            }
            try {
              // Restricted contexts are passed over. getMethod sees only public methods, inherited
              // ones included, so a non-public handler is never found and the walk moves on.
              if (!ctx.isRestricted()) {
                Method method = ctx.getClass().getMethod(methodName, View.class);
                if (method != null) {
                  this.method = m = method;
                  this.target = ctx;
                  break;
                }
              }
            } catch (NoSuchMethodException e) { }
            // The walk ends at a context that is not a ContextWrapper. That sets ctx to null, so
            // the next pass throws, naming the view's class and, if it has an id, its resource
            // entry name.
            if (ctx instanceof ContextWrapper) {
              ctx = ((ContextWrapper) ctx).getBaseContext();
            } else {
              ctx = null;
            }
          }
        }
        // Access failures, and exceptions thrown by the handler itself, are rethrown as
        // IllegalStateException.
        try {
          m.invoke(target, v);
        } catch (IllegalAccessException ex) {
          throw new IllegalStateException(
              "Could not execute non-public method for android:onClick", ex);
        } catch (InvocationTargetException ex) {
          throw new IllegalStateException(
              "Could not execute method for android:onClick", ex);
        } return;

        case 0:
        String currentActionText = methodName;
        ZennovikSession session = (ZennovikSession) owner;
        if (ActionHelper.validateInputs(session, currentActionText)) {
          List<ExtendedRunnable> actionRunnableList = (List<ExtendedRunnable>) method;
          // Runnables run in list order, and null entries are skipped.
          for (ExtendedRunnable extendedRunnable : actionRunnableList) {
            if (extendedRunnable != null) {
              extendedRunnable.run();
            }
          }
        } else {
          VisibleElement element = (VisibleElement) target;
          if (element instanceof TextInput) {
            ((TextInput) element).triggerInvalid();
          }
        } return;
    }
  }

  
}
