/*
 * Turns markup source into live UI objects for a session. The source is parsed once with jsoup's
 * XML parser, and var tags outside pages become app-wide variables. Later calls look up pages,
 * dialogs, snackbars, actions or inline updates in that parsed document by tag and id. Rendering
 * walks the chosen tag's children and maps each tag name to an element parser, attaching results
 * to a parent element and falling back to registered extension elements for unknown names. Dialogs
 * rendered by id get their own child session, and an optional RenderCallback hears when a root is
 * created and when it is fully rendered.
 */
package ir.zennovik.appsansdk;

import app.comments.DismissDispatcher;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.color.DispatchTask;

import ir.zennovik.appsansdk.actions.ActionHelper;
import ir.zennovik.appsansdk.elements.Action;
import ir.zennovik.appsansdk.elements.AutoCompleteTextInput;
import ir.zennovik.appsansdk.elements.BottomSheet;
import ir.zennovik.appsansdk.elements.BottomSheetDialog;
import ir.zennovik.appsansdk.elements.Button;
import ir.zennovik.appsansdk.elements.Card;
import ir.zennovik.appsansdk.elements.CheckBox;
import ir.zennovik.appsansdk.elements.Component;
import ir.zennovik.appsansdk.elements.Divider;
import ir.zennovik.appsansdk.elements.DropDown;
import ir.zennovik.appsansdk.elements.Element;
import ir.zennovik.appsansdk.elements.ElementGroup;
import ir.zennovik.appsansdk.elements.Fab;
import ir.zennovik.appsansdk.elements.Footer;
import ir.zennovik.appsansdk.elements.Frame;
import ir.zennovik.appsansdk.elements.Image;
import ir.zennovik.appsansdk.elements.ImageButton;
import ir.zennovik.appsansdk.elements.Img;
import ir.zennovik.appsansdk.elements.InlineUpdate;
import ir.zennovik.appsansdk.elements.InputTextDialog;
import ir.zennovik.appsansdk.elements.Page;
import ir.zennovik.appsansdk.elements.ParentElement;
import ir.zennovik.appsansdk.elements.PermissionDialog;
import ir.zennovik.appsansdk.elements.ProgressBar;
import ir.zennovik.appsansdk.elements.RadioButton;
import ir.zennovik.appsansdk.elements.RadioGroup;
import ir.zennovik.appsansdk.elements.SimpleDialog;
import ir.zennovik.appsansdk.elements.Snack;
import ir.zennovik.appsansdk.elements.Text;
import ir.zennovik.appsansdk.elements.TextInput;
import ir.zennovik.appsansdk.elements.Variable;
import ir.zennovik.appsansdk.elements.VideoPlayer;
import ir.zennovik.appsansdk.elements.floatingframe.FloatingFrame;
import ir.zennovik.appsansdk.elements.map.Map;
import ir.zennovik.appsansdk.fragments.InstantFragment;
import ir.zennovik.appsansdk.models.structure.ZennovikSession;
import ir.zennovik.appsansdk.models.structure.MiniApp;
import ir.zennovik.appsansdk.tools.debugging.logManagement.ZennovikLogManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

/**
 * Instance methods search only the document parsed in the constructor, while the static render and
 * update helpers work on whatever document, elements or root they are given.
 */
public class ZennovikRenderer {
  /**
   * Tag names used both in jsoup selectors over the parsed document and in the equalsIgnoreCase
   * checks of the render loops.
   */
  public static final String ELEMENT_VARIABLE = "variable";
  public static final String ELEMENT_VAR = "var";
  public static final String ELEMENT_TEXT_INPUT = "textinput";
  public static final String ELEMENT_AUTO_COMPLETE_TEXT_INPUT = "autocompletetextinput";
  public static final String ELEMENT_SIMPLE_DIALOG = "simpledialog";
  public static final String ELEMENT_INPUT_TEXT_DIALOG = "inputTextDialog";
  public static final String ELEMENT_PERMISSION_DIALOG = "permissionDialog";
  public static final String ELEMENT_DIALOG = "dialog";
  public static final String ELEMENT_BOTTOM_SHEET_DIALOG = "bottomsheetdialog";
  public static final String ELEMENT_SNACK = "snackbar";
  public static final String ELEMENT_BUTTON = "button";
  public static final String ELEMENT_RADIO_BUTTON = "radiobutton";
  public static final String ELEMENT_CHECK_BOX = "checkbox";
  public static final String ELEMENT_IMAGE = "image";
  public static final String ELEMENT_TEXT = "text";
  public static final String ELEMENT_DROP_DOWN = "dropdown";
  public static final String ELEMENT_DATE_INPUT = "dateinput";
  public static final String ELEMENT_RADIO_GROUP = "radiogroup";
  public static final String ELEMENT_PROGRESS_BAR = "progressbar";
  public static final String ELEMENT_FAB = "fab";
  public static final String ELEMENT_VIDEO_PLAYER = "videoplayer";
  public static final String ELEMENT_MAP = "map";
  public static final String ELEMENT_IMAGE_BUTTON = "imagebutton";
  public static final String ELEMENT_IMG = "img";
  public static final String ELEMENT_FOOTER = "footer";
  public static final String ELEMENT_DIVIDER = "divider";
  public static final String ELEMENT_BUTTON_GROUP = "buttongroup";
  public static final String ELEMENT_LIST_INPUT = "listinput";
  public static final String ELEMENT_PERMISSION = "permission";
  public static final String ELEMENT_PAGE  = "page";
  public static final String ELEMENT_ACTION  = "action";
  public static final String ELEMENT_UPDATE  = "inlineupdate";
  public static final String ELEMENT_CARD  = "card";
  public static final String ELEMENT_COMPONENT  = "component";
  public static final String ELEMENT_BOTTOM_SHEET  = "bottomsheet"; // bottom sheet frame
  public static final String ELEMENT_FRAME  = "frame";

  /**
   * Receives render lifecycle events: renderPage calls onParentGroupCreated with the root before
   * any child is built and onRendered after all children are added but before the page is shown;
   * the dialog methods call only onRendered, just before show.
   */
  public interface RenderCallback {
    void onRendered(ParentElement elem);

    void onParentGroupCreated(ParentElement elem);
  }

  /**
   * Session that every element parsed by instance methods is bound to; renderDialog instead
   * derives a child session from it.
   */
  private final ZennovikSession session;
  private final Document doc;
  private String source = "";
  /**
   * The field initializer runs before the constructor body, so the accessor receives this while
   * doc and session are still null.
   */
  private ResourceAccessor resourceAccessor = new ResourceAccessor(this);

  /**
   * Render-type codes: getRenderType puts them into ZennovikRenderInfo, and the dialog codes 3 to
   * 7 are also the strings getDialogType and getDialogTypeFromSource return.
   */
  public static final String TYPE_APP = "1";
  public static final String TYPE_PAGE = "2";
  public static final String TYPE_Dialog = "3";
  public static final String TYPE_SIMPLE_DIALOG = "4";
  public static final String TYPE_TEXT_INPUT_DIALOG = "5";
  public static final String TYPE_PERMISSION_DIALOG = "6";
  public static final String TYPE_BOTTOM_SHEET_DIALOG = "7";
  public static final String TYPE_VARIABLE = "8";
  public static final String TYPE_ACTION = "9";
  public static final String TYPE_UPDATE = "10";


  /**
   * Optional; every callback site checks it for null, so rendering works without a listener.
   */
  private RenderCallback renderListener;
  Dialog instantAppProgress;

  public void cancelInstantAppProgress() {
    // Cancels, then drops the reference, so a second call, or a call when no dialog was set, does
    // nothing.
    if (this.instantAppProgress != null) {
      instantAppProgress.cancel();
      this.instantAppProgress = null;
    }
  }

  /**
   * Renders the document's top-level elements into ancestor with the static tag mapping, binding
   * each to the given session rather than to a renderer's own.
   */
  public static void renderChildren(Document doc, Element ancestor, ZennovikSession session) {
    createElements(ancestor, doc.children(), session);
  }

  public static void renderChildren(Elements elements, Element ancestor, ZennovikSession session) {
    createElements(ancestor, elements, session);
  }

  /**
   * Parses source into a new document, separate from the renderer's own, and renders it under
   * group with the component's own session.
   */
  public Document renderComponent(String source, Component group) {
    Document doc = createComponentDoc(source);
    return renderComponent(doc, group);
  }

  public Document renderComponent(Document doc, Component group) {
    renderChildren(doc, group, group.getSession());
    return doc;
  }

  /**
   * A null source becomes empty so the parser always gets a string; an empty document then has no
   * pages, dialogs or vars.
   */
  public ZennovikRenderer(String source, ZennovikSession session) {
    if (source == null)
      source = "";
    this.source = source;
    this.doc = Parser.xmlParser().parseInput(source, "");
    // With pretty printing off, jsoup does not reindent when a node is written back to text, so
    // serialized markup keeps the source's whitespace.
    this.doc.outputSettings().prettyPrint(false);
    this.session = session;
    // Runs last, after session is assigned, because registering variables reads session.getApp().
    addPublicVariables(doc);
  }

  public void runAction() {
    // Takes the first action tag anywhere in the document, nested or not; with none, nothing
    // happens.
    Elements a = this.doc.select(ELEMENT_ACTION);
    if (a.size() > 0) {
      Action.parseAction(a.get(0), session).trigger();
    }
  }

  /**
   * Looks up by id alone: a page opens in a new session, any other tag with that id is parsed as an
   * action.
   */
  public void runAction(String actionId) {
    // The id selector matches a tag of any name; only the first match in document order is used,
    // and no match does nothing.
    Elements a = this.doc.select("#" + actionId);
    // "page/<id>" names a page: it opens in a new session, through renderNewOfflinePage
    if (a.size() > 0 && a.get(0).tagName().equalsIgnoreCase(ELEMENT_PAGE)) {
      renderNewOfflinePage(actionId);
    } else if (a.size() > 0) {
      Action.parseAction(a.get(0), session).trigger();
    }
  }

  public static void onDialogDismissed(ZennovikRenderer renderer, ir.zennovik.appsansdk.elements.Dialog dlg,
                                       DialogInterface dialog) {
    // Static entry point onto the private removal, for callers that hold only a renderer
    // reference.
    renderer.removeDialogFromParent(dlg, dialog);
  }

  /**
   * Registers every var tag outside a page as a public app variable, without replacing existing
   * entries as signalled by the false flag; a page's own vars are its session's local variables.
   */
  private void addPublicVariables(Document doc) {
    // The select finds var tags at any depth and the closest check drops those inside a page, so
    // for <app><var/><page><var/></page></app> only the first var is registered.
    Elements variables = doc.select(ELEMENT_VAR);
    for (org.jsoup.nodes.Element element : variables) {
      if (element.tagName().equalsIgnoreCase(ELEMENT_VAR) && element.closest(ELEMENT_PAGE) == null) {
        Variable variable = Variable.parseVariable(element, this.session);
        this.session.getApp().addPublicVariable(variable, false);
      }
    }
  }

  public Document createComponentDoc(String source) {
    // Same parser and output settings as the constructor, but no public variables are registered
    // from this document.
    Document doc = Parser.xmlParser().parseInput(source, "");
    doc.outputSettings().prettyPrint(false);
    return doc;
  }

  /**
   * Hands this session's app name and session id, together with the page id, to the global
   * Zennovik instance and returns the session it produces.
   */
  public ZennovikSession renderNewOfflinePage(String pageId) {
    return Zennovik.getInstance().renderOfflinePage(session.getApp().getAppName(),
      session.getSessionId(), pageId);
  }

  /**
   * Renders a tag named page, using the first one when pageId is null.
   */
  public Page renderPage(String pageId, InstantFragment fragment) {
    return this.renderPage(pageId, fragment, ELEMENT_PAGE);
  }

  /**
   * Parses the chosen root tag, renders its children with the renderer's session, notifies the
   * listener around that step and finally shows the root in the fragment.
   */
  public Page renderPage(String pageId, InstantFragment fragment, String pageType) {
    Elements g = null;
    Page root = null;
    org.jsoup.nodes.Element firstPage;
    // With no id the first tag of pageType in the document is used; Elements.get(0) throws
    // IndexOutOfBoundsException when there is none, and likewise when no tag carries the requested
    // id.
    if (pageId == null) {
      Document doc = this.doc;
      Elements elements = doc.getElementsByTag(pageType);
      firstPage = elements.get(0);
    } else {
      // Example: pageType page and id home give the selector page#home.
      String qry = pageType + "#" + pageId;
      g = this.doc.select(qry);
      firstPage = g.get(0);
    }
    if (pageType.equalsIgnoreCase(ELEMENT_PAGE)) {
      root = Page.parsePage(firstPage, session);
    } else {
      // Every extension is checked and the last one whose name matches wins; its result is cast to
      // Page, so an extension used as a root must return a Page.
      Iterable<ExtensionElement> customElements =
        Zennovik.getInstance().getCustomElements();
      for (ExtensionElement customElement : customElements) {
        if (customElement.getName().equalsIgnoreCase(pageType))
          root = (Page) customElement.parseElement(firstPage, session);
      }
    }
    // Reached when pageType is not page and no registered extension has that name.
    if (root == null)
      throw new RuntimeException("Un supported root page tag: " + pageType);
    if (renderListener != null)
      renderListener.onParentGroupCreated(root);
    // Only the root's children go through createElements; the root tag itself was parsed above.
    Elements elements = firstPage.children();
    createElements(root, elements);
    if (renderListener != null)
      renderListener.onRendered(root);
    // show runs after onRendered, so a listener sees the full tree before it is displayed.
    root.show(fragment);
    return root;
  }

  /**
   * Instance twin of the static overload: dispatches on each child's tag name, parses it with the
   * renderer's session, and for container tags renders the child's own children first, so each
   * element is added to its parent only after its subtree is built.
   */
  private void createElements(Element parent, Elements elements) {
    for (org.jsoup.nodes.Element element : elements) {
      // text is tested on tagName(), every other branch on the Tag object's name; both comparisons
      // ignore case.
      if (element.tagName().equalsIgnoreCase("text")) {
        Text text = Text.parseText(element, session);
        if (element.children().size() > 0) {
          createElements(text, element.children());
        }
        parent.add(text);
      } else {
        Tag tag = element.tag();
        if (tag.getName().equalsIgnoreCase("button")) {
          Button button = Button.parseButton(element, session);
          if (element.children().size() > 0) {
            createElements(button, element.children());
          }
          parent.add(button);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_RADIO_GROUP)) {
          RadioGroup radioGroup = RadioGroup.parseRadioGroup(element, session);
          if (element.children().size() > 0) {
            // Radio groups and radio buttons recurse through the static overload, which has no
            // branch for autocompletetextinput, bottomsheet or floatingFrame, so under them those
            // tags reach only the extension lookup.
            createElements(radioGroup, element.children(), session);
          }
          parent.add(radioGroup);

        } else if (tag.getName().equalsIgnoreCase(ELEMENT_RADIO_BUTTON)) {
          RadioButton radioButton = RadioButton.parseRadioButton(element, session);
          if (element.children().size() > 0) {
            createElements(radioButton, element.children(), session);
          }
          parent.add(radioButton);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_CHECK_BOX)) {
          CheckBox chck = CheckBox.parseCheckBox(element, session);
          if (element.children().size() > 0) {
            createElements(chck, element.children());
          }
          parent.add(chck);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_DIVIDER)) {
          Divider dvdr = Divider.parseDivider(element, session);
          if (element.children().size() > 0) {
            createElements(dvdr, element.children());
          }
          parent.add(dvdr);
        } else if (tag.getName().equalsIgnoreCase("image")) {
          Image image = Image.parseImage(element, session);
          if (element.children().size() > 0) {
            createElements(image, element.children());
          }
          parent.add(image);
        } else if (tag.getName().equalsIgnoreCase("progressbar")) {
          // Progress bars, drop-downs, image buttons, img, components, maps and video players are
          // added without looking at their children.
          parent.add(ProgressBar.parseProgressbar(element, session));
        }  else if (tag.getName().equalsIgnoreCase(ELEMENT_FRAME)) {
          Frame frame = Frame.parseFrame(element, session);
          if (element.children().size() > 0) {
            createElements(frame, element.children());
          }
          parent.add(frame);
        }  else if (tag.getName().equalsIgnoreCase(ELEMENT_TEXT_INPUT)) {
          TextInput ti = TextInput.parseTextInput(element, session);
          if (element.children().size() > 0) {
            createElements(ti, element.children());
          }
          parent.add(ti);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_AUTO_COMPLETE_TEXT_INPUT)) {
          AutoCompleteTextInput ti = AutoCompleteTextInput.parseAutoCompleteTextInput(element, session);
          if (element.children().size() > 0) {
            createElements(ti, element.children());
          }
          parent.add(ti);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_SIMPLE_DIALOG)) {
          // simple dialogs are not rendered as children
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_DROP_DOWN)) {
          parent.add(DropDown.parseDropDown(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_FAB)) {
          // A fab is kept only directly under a Page and is set on it rather than added as a
          // child; elsewhere the tag is dropped, and its children are never rendered.
          if (parent instanceof Page) {
            Fab fb = Fab.parseFab(element, session);
            ((Page) parent).setFab(fb);
          }
        } else if (tag.getName().equalsIgnoreCase("imagebutton")) {
          parent.add(ImageButton.parseImageButton(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_IMG)) {
          parent.add(Img.parseImageButton(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_COMPONENT)) {
          parent.add(Component.parse(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_CARD)) {
          Card card = Card.parseCard(element, session);
          if (element.children().size() > 0) {
            createElements(card, element.children());
          }
          parent.add(card);
        } else if (tag.getName().equalsIgnoreCase("footer")) {
          if (parent instanceof Page) {
            // Footer children are rendered before the footer is set on the page; outside a Page
            // the tag is ignored.
            Footer fb = Footer.parseFooter(element, session);
            if (element.children().size() > 0)
              createElements(fb, element.children());
            ((Page) parent).setFooter(fb);
          }
        } else if (tag.getName().equalsIgnoreCase("bottomsheet")) {
          if (parent instanceof Page) {
            // Only built when the parent is a Page; this loop renders its children but neither
            // adds it nor sets it on the page.
            BottomSheet fb = BottomSheet.parseBottomSheet(element, session);
            if (element.children().size() > 0)
              createElements(fb, element.children());
          }
        } else if (tag.getName().equalsIgnoreCase("floatingFrame")) {
          if (parent instanceof Page) {
            // Same rule as the bottom sheet: built, with children, only directly under a Page, and
            // not added by this loop.
            FloatingFrame floatingFrame = FloatingFrame.parseFloatingFrame(element, session);
            if (element.children().size() > 0)
              createElements(floatingFrame, element.children());
          }
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_VARIABLE) || tag.getName().equalsIgnoreCase(ELEMENT_VAR)) {
          // Both variable and var are accepted, but only directly under a Page, where the parsed
          // variable is added like any other child.
          if (parent instanceof Page) {
            Variable var = Variable.parseVariable(element, session);
            parent.add(var);
          }
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_MAP)) {
          parent.add(Map.parseMap(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_VIDEO_PLAYER)) {
          parent.add(VideoPlayer.parseVideoPlayer(element, session));
        } else {
          // Unknown tags, including action and inlineupdate here, fall through to extensions; each
          // extension whose name matches adds its own parse, so two with the same name add two
          // elements, and a tag no extension claims is left out without notice.
          Iterable<ExtensionElement> customElements =
            Zennovik.getInstance().getCustomElements();
          for (ExtensionElement customElement : customElements) {
            if (tag.getName().equalsIgnoreCase(customElement.getName())) {
              Element parsedElement = customElement.parseElement(element, session);
              parent.add(parsedElement);
            }
          }
        }
      }
      // Runs inside the loop, so the parent is notified after every child tag, including tags that
      // add nothing; the static overload notifies once after the loop.
      parent.onChildrenAdded();
    }
  }

  /**
   * Same mapping for callers that supply the session. Here action and inlineupdate tags are
   * skipped outright, and autocompletetextinput, bottomsheet and floatingFrame have no branch of
   * their own.
   */
  private static void createElements(Element parent, Elements elements, ZennovikSession session) {
    for (org.jsoup.nodes.Element element : elements) {
      if (element.tagName().equalsIgnoreCase("text")) {
        Text text = Text.parseText(element, session);
        if (element.children().size() > 0) {
          createElements(text, element.children(), session);
        }
        parent.add(text);
      } else {
        Tag tag = element.tag();
        if (tag.getName().equalsIgnoreCase("button")) {
          Button button = Button.parseButton(element, session);
          if (element.children().size() > 0) {
            createElements(button, element.children(), session);
          }
          parent.add(button);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_RADIO_GROUP)) {
          RadioGroup radioGroup = RadioGroup.parseRadioGroup(element, session);
          if (element.children().size() > 0) {
            createElements(radioGroup, element.children(), session);
          }
          parent.add(radioGroup);

        } else if (tag.getName().equalsIgnoreCase(ELEMENT_RADIO_BUTTON)) {
          RadioButton radioButton = RadioButton.parseRadioButton(element, session);
          if (element.children().size() > 0) {
            createElements(radioButton, element.children(), session);
          }
          parent.add(radioButton);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_CHECK_BOX)) {
          CheckBox chck = CheckBox.parseCheckBox(element, session);
          if (element.children().size() > 0) {
            createElements(chck, element.children(), session);
          }
          parent.add(chck);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_DIVIDER)) {
          Divider dvdr = Divider.parseDivider(element, session);
          if (element.children().size() > 0) {
            createElements(dvdr, element.children(), session);
          }
          parent.add(dvdr);
        } else if (tag.getName().equalsIgnoreCase("image")) {
          Image image = Image.parseImage(element, session);
          if (element.children().size() > 0) {
            createElements(image, element.children(), session);
          }
          parent.add(image);
        } else if (tag.getName().equalsIgnoreCase("progressbar")) {
          parent.add(ProgressBar.parseProgressbar(element, session));
        }  else if (tag.getName().equalsIgnoreCase(ELEMENT_FRAME)) {
          Frame frame = Frame.parseFrame(element, session);
          if (element.children().size() > 0) {
            createElements(frame, element.children(), session);
          }
          parent.add(frame);
        }  else if (tag.getName().equalsIgnoreCase(ELEMENT_TEXT_INPUT)) {
          TextInput ti = TextInput.parseTextInput(element, session);
          if (element.children().size() > 0) {
            createElements(ti, element.children(), session);
          }
          parent.add(ti);
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_SIMPLE_DIALOG)) {
          // continue moves on to the next tag; the notification after the loop still runs.
          continue;
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_DROP_DOWN)) {
          parent.add(DropDown.parseDropDown(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_FAB)) {
          if (parent instanceof Page) {
            Fab fb = Fab.parseFab(element, session);
            ((Page) parent).setFab(fb);
          }
        } else if (tag.getName().equalsIgnoreCase("imagebutton")) {
          parent.add(ImageButton.parseImageButton(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_IMG)) {
          parent.add(Img.parseImageButton(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_COMPONENT)) {
          parent.add(Component.parse(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_CARD)) {
          Card card = Card.parseCard(element, session);
          if (element.children().size() > 0) {
            createElements(card, element.children(), session);
          }
          parent.add(card);
        } else if (tag.getName().equalsIgnoreCase("footer")) {
          if (parent instanceof Page) {
            Footer fb = Footer.parseFooter(element, session);
            if (element.children().size() > 0)
              createElements(fb, element.children(), session);
            ((Page) parent).setFooter(fb);
          }
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_VARIABLE) || tag.getName().equalsIgnoreCase(ELEMENT_VAR)) {
          if (parent instanceof Page) {
            Variable var = Variable.parseVariable(element, session);
            parent.add(var);
          }
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_MAP)) {
          parent.add(Map.parseMap(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_VIDEO_PLAYER)) {
          parent.add(VideoPlayer.parseVideoPlayer(element, session));
        } else if (tag.getName().equalsIgnoreCase(ELEMENT_ACTION) || tag.getName().equalsIgnoreCase(ELEMENT_UPDATE)) {
          // These tags are looked up by runAction and runUpdate, so rendering adds nothing for
          // them.
          continue;
        } else {
          Iterable<ExtensionElement> customElements =
            Zennovik.getInstance().getCustomElements();
          for (ExtensionElement customElement : customElements) {
            if (tag.getName().equalsIgnoreCase(customElement.getName())) {
              Element parsedElement = customElement.parseElement(element, session);
              parent.add(parsedElement);
            }
          }
        }
      }
    }
    // Called once per call, even when elements is empty.
    parent.onChildrenAdded();
  }

  /// RENDER DIALOG
  // region

  private String getDialogType(String ownerId) {
    // Checks the five dialog tags in a fixed order and returns the code for the first that has an
    // element with ownerId: permission 6, bottom sheet 7, simple 4, input text 5, plain dialog 3,
    // or the empty string when none does; the codes equal the TYPE_ constants compared in
    // renderDialog.
    if (this.doc.select(ELEMENT_PERMISSION_DIALOG + "#" + ownerId).size() == 0) {
      if (this.doc.select(ELEMENT_BOTTOM_SHEET_DIALOG + "#" + ownerId).size() == 0)
        if (this.doc.select(ELEMENT_SIMPLE_DIALOG + "#" + ownerId).size() == 0)
          if (this.doc.select(ELEMENT_INPUT_TEXT_DIALOG + "#" + ownerId).size() == 0)
            if (this.doc.select(ELEMENT_DIALOG + "#" + ownerId).size() == 0)
              return "";
            else
              return "3";
          else
            return "5";
        else
          return "4";
      else
        return "7";
    } else {
      return "6";
    }

  }

  private String getDialogTypeFromSource(Document doc) {
    // Same order as getDialogType but tests for any tag of each kind rather than a given id; a
    // document holding both a dialog and a simpledialog yields 4, because simple dialogs are
    // tested first.
    if (doc.select(ELEMENT_PERMISSION_DIALOG).size() == 0) {
      if (doc.select(ELEMENT_BOTTOM_SHEET_DIALOG).size() == 0)
        if (doc.select(ELEMENT_SIMPLE_DIALOG).size() == 0)
          if (doc.select(ELEMENT_INPUT_TEXT_DIALOG).size() == 0)
            if (doc.select(ELEMENT_DIALOG ).size() == 0)
              return "";
            else
              return "3";
          else
            return "5";
        else
          return "4";
      else
        return "7";
    } else {
      return "6";
    }
  }

  /**
   * A deep link in the app options takes precedence: the source is searched for a matching
   * deeplink, and a page render with that target is returned whatever the first tag is. Otherwise
   * only the first tag name in the raw text decides the result.
   */
  public static ZennovikRenderInfo getRenderType(String source, MiniApp app) {
    if (app.getOptions() != null && app.getOptions().getDeepLinkData() != null){
      String path = app.getOptions().getDeepLinkData().getPath();
      String pageId = getDeepLinkTarget(source,path);
      return new ZennovikRenderInfo(ELEMENT_PAGE,TYPE_PAGE,true, pageId);
    }
    // Captures the characters after the first < up to a space, colon, slash, >, ! or -; for <page
    // id='a'> the group is page, and for a source that opens with <!-- the group is empty and
    // matches no built-in name.
    Pattern pattern = Pattern.compile("<([^!\\- :\\/>]*)");
    Matcher matcher = pattern.matcher(source);
    if (matcher.find()) {
      String tag = matcher.group(1);
      if (tag == null)
        return new ZennovikRenderInfo("", null, false);
      if (tag.equalsIgnoreCase("app")) {
        return new ZennovikRenderInfo("app", TYPE_APP, true);
      } else if (tag.equalsIgnoreCase(ELEMENT_PAGE)) {
        return new ZennovikRenderInfo(ELEMENT_PAGE, TYPE_PAGE, true);
      } else if (tag.equalsIgnoreCase(ELEMENT_DIALOG)) {
        return new ZennovikRenderInfo(ELEMENT_DIALOG, TYPE_Dialog, true);
      } else if (tag.equalsIgnoreCase("simpleDialog")) {
        return new ZennovikRenderInfo("simpleDialog", TYPE_SIMPLE_DIALOG, true);
      } else if (tag.equalsIgnoreCase("bottomsheetdialog")) {
        return new ZennovikRenderInfo("bottomsheetdialog", TYPE_BOTTOM_SHEET_DIALOG, true);
      } else if (tag.equalsIgnoreCase(ELEMENT_INPUT_TEXT_DIALOG)) {
        return new ZennovikRenderInfo("inputTextDialog", TYPE_TEXT_INPUT_DIALOG, true);
      } else if (tag.equalsIgnoreCase(ELEMENT_PERMISSION_DIALOG)) {
        return new ZennovikRenderInfo("permissionDialog", TYPE_PERMISSION_DIALOG, true);
      } else if (tag.equalsIgnoreCase(ELEMENT_VAR)) {
        return new ZennovikRenderInfo(ELEMENT_VAR, TYPE_VARIABLE, false);
      } else if (tag.equalsIgnoreCase(ELEMENT_ACTION)) {
        return new ZennovikRenderInfo(ELEMENT_ACTION, TYPE_ACTION, false);
      } else if (tag.equalsIgnoreCase(ELEMENT_UPDATE)) {
        return new ZennovikRenderInfo(ELEMENT_UPDATE, TYPE_UPDATE, false);
      } else {
        // Only extensions that declare canBeRoot are considered, and the first one with a matching
        // name supplies its own render info.
        Iterable<ExtensionElement> customElements =
          Zennovik.getInstance().getCustomElements();
        for (ExtensionElement customElement : customElements) {
          if (customElement.canBeRoot()) {
            if (tag.equalsIgnoreCase(customElement.getName()))
              return customElement.getRenderInfo();
          }
        }
      }
    }
    // null when the source has no < or its first tag is not recognised.
    return null;
  }

  /**
   * Parses the source again and scans deeplink tags that are direct children of deepLinkReceiver,
   * in document order. For each tag a case-insensitive exact path match is tried before pathregex,
   * which String.matches applies to the whole path; path /shop/12 matches pathregex /shop/\d+ and
   * returns that tag's page attribute. null when no tag matches.
   */
  private static String getDeepLinkTarget(String source, String path) {
    Document doc = Parser.xmlParser().parseInput(source, "");
    Elements deepLinks = doc.select("deepLinkReceiver>deeplink");
    for (org.jsoup.nodes.Element el : deepLinks) {
      if (el.hasAttr("path") && el.attr("path").equalsIgnoreCase(path)) {
        return el.attr("page");
      }
      if (el.hasAttr("pathregex") && path.matches(el.attr("pathregex"))) {
        return el.attr("page");
      }
    }
    return null;
  }

  /**
   * Finds the dialog markup, builds a child session for it, parses the tag with the class matching
   * its code, registers dismissal handling and shows the dialog; returns null when no dialog tag
   * is found.
   */
  public ir.zennovik.appsansdk.elements.Dialog renderDialog(String dialogId) {
    if (this.doc != null) {
      String dialogType = getDialogType(dialogId);
      Elements dialogs = null;
      // With no id, any of the five dialog tags is a candidate and the first element the selector
      // returns is used.
      if (dialogId == null)
        dialogs = this.doc.select(ELEMENT_DIALOG + "," + ELEMENT_PERMISSION_DIALOG + "," + ELEMENT_SIMPLE_DIALOG + "," + ELEMENT_INPUT_TEXT_DIALOG + "," + ELEMENT_BOTTOM_SHEET_DIALOG);
      else {
        // By id, plain dialog, simple, input text, permission and bottom sheet tags are tried in
        // turn until one matches.
        dialogs = doc.select(ELEMENT_DIALOG + "#" + dialogId);
        if (dialogs.size() == 0)
          dialogs = doc.select(ELEMENT_SIMPLE_DIALOG + "#" + dialogId);
        if (dialogs.size() == 0)
          dialogs = doc.select(ELEMENT_INPUT_TEXT_DIALOG + "#" + dialogId);
        if (dialogs.size() == 0)
          dialogs = doc.select(ELEMENT_PERMISSION_DIALOG + "#" + dialogId);
        if (dialogs.size() == 0)
          dialogs = doc.select(ELEMENT_BOTTOM_SHEET_DIALOG + "#" + dialogId);
      }
      // The child session is named by dialogId, gets this session's code and its own renderer, and
      // is set up before parsing so the dialog's elements bind to it.
      ZennovikSession session = this.session.getApp().newSession(this.session, dialogId);
      session.setCode(this.session.getCode());
      session.initRenderer();
      if (dialogs != null && dialogs.size() > 0) {
        ir.zennovik.appsansdk.elements.Dialog dailog = null;
        // Dispatch follows the code from getDialogType; the empty code, or any other, falls back
        // to SimpleDialog.
        if (dialogType.equals(TYPE_TEXT_INPUT_DIALOG))
          dailog = InputTextDialog.parseDialog(dialogs.get(0), session);
        else if (dialogType.equals(TYPE_Dialog))
          dailog = ir.zennovik.appsansdk.elements.Dialog.parseDialog(dialogs.get(0), session);
        else if (dialogType.equals(TYPE_SIMPLE_DIALOG))
          dailog = SimpleDialog.parseDialog(dialogs.get(0), session);
        else if (dialogType.equals(TYPE_BOTTOM_SHEET_DIALOG))
          dailog = BottomSheetDialog.parseBottomSheet(dialogs.get(0), session);
        else if (dialogType.equals(TYPE_PERMISSION_DIALOG))
          dailog = PermissionDialog.parseDialog(dialogs.get(0), session);
        else dailog = SimpleDialog.parseDialog(dialogs.get(0), session);
        dailog.setId(dialogId);
        // Dismissal is routed through DismissDispatcher, which is given this renderer and the
        // dialog.
        dailog.addOnDismissListener(new DismissDispatcher(this, 3, dailog));
        if (renderListener != null)
          renderListener.onRendered(dailog);
        // The child session's parent element is the dialog itself, set after onRendered and before
        // show.
        session.setParentElement(dailog);
        dailog.show();
        return dailog;
      }
    }
    return null;
  }

  /**
   * Renders a dialog from separate markup with this renderer's session instead of a child one, and
   * registers no dismiss listener. The type comes from getDialogTypeFromSource and the element is
   * the first dialog tag found; codes without a branch here fall back to SimpleDialog.
   */
  public ir.zennovik.appsansdk.elements.Dialog renderDialogFromSource(String source) {
    Document doc = createComponentDoc(source);
    String dialogType = getDialogTypeFromSource(doc);
    Elements dialogs = doc.select(ELEMENT_PERMISSION_DIALOG + "," + ELEMENT_SIMPLE_DIALOG + "," + ELEMENT_INPUT_TEXT_DIALOG + "," + ELEMENT_BOTTOM_SHEET_DIALOG + "," + ELEMENT_DIALOG);
    if (dialogs != null && dialogs.size() > 0) {
      ir.zennovik.appsansdk.elements.Dialog dailog = null;
      if (dialogType.equals(TYPE_TEXT_INPUT_DIALOG))
        dailog = InputTextDialog.parseDialog(dialogs.get(0), session);
      else if (dialogType.equals(TYPE_Dialog))
        dailog = ir.zennovik.appsansdk.elements.Dialog.parseDialog(dialogs.get(0), session);
      else if (dialogType.equals(TYPE_SIMPLE_DIALOG))
        dailog = SimpleDialog.parseDialog(dialogs.get(0), session);
      else if (dialogType.equals(TYPE_BOTTOM_SHEET_DIALOG))
        dailog = BottomSheetDialog.parseBottomSheet(dialogs.get(0), session);
      else dailog = SimpleDialog.parseDialog(dialogs.get(0), session);
      if (renderListener != null)
        renderListener.onRendered(dailog);
      dailog.show();
      return dailog;
    }
    return null;
  }

  // endregion

  public PermissionDialog renderPermissionDialogFromSource(String source) {
    // Restricted to permissionDialog tags, each parsed as PermissionDialog; null when the source
    // has none.
    Document doc = createComponentDoc(source);
    Elements dialogs = doc.select(ELEMENT_PERMISSION_DIALOG);
    if (dialogs != null && dialogs.size() > 0) {
      PermissionDialog dialog = PermissionDialog.parseDialog(dialogs.get(0), session);
      if (renderListener != null)
        renderListener.onRendered(dialog);
      dialog.show();
      return dialog;
    }
    return null;
  }

  /**
   * Removes the dialog from the parent element of this renderer's session, not of the dialog's
   * child session; the cast requires that parent to be an Element.
   */
  private void removeDialogFromParent(ir.zennovik.appsansdk.elements.Dialog dialog, DialogInterface innerDialog) {
    ((Element) session.getParentElement()).remove(dialog);
  }

  public void setOnRenderListener(RenderCallback renderListener) {
    this.renderListener = renderListener;
  }

  public static void updateElement(ParentElement root, JSONObject data) {
    // Any failure inside onUpdate is logged rather than passed back to the caller.
    updateElementSafely(root, data);
  }

  private static void updateElementSafely(ParentElement root, JSONObject data) {
    try {
      // Catching Throwable includes Errors as well as runtime exceptions; only the message is
      // logged, and whatever onUpdate changed before failing stays in place.
      root.onUpdate(data);
    } catch (Throwable th) {
      ZennovikLogManager.getInstance().addError(th.getMessage());
    }
  }

  public static void notifySessionReady(Element elem) {
    // Children are notified before their group, depth first, so for a page holding a card holding
    // a text the order is text, card, page.
    if (elem instanceof ElementGroup) {
      Iterable<Element> elements = ((ElementGroup) elem).getChildren();
      for (Element child : elements) {
        notifySessionReady(child);
      }
    }
    elem.onSessionReady();
  }

  public Document getDoc() {
    return doc;
  }

  public ResourceAccessor getResource() {
    return resourceAccessor;
  }

  public void showInstantAppProgress() {
    if (this.instantAppProgress == null || !instantAppProgress.isShowing()) {
      if (this.instantAppProgress != null)
        instantAppProgress.dismiss();
    }
  }

  public void notifyProgressCanceled(Page parent) {
    parent.notifyProgressCanceled();
  }

  public List<Variable> getVariables(String pageId) {
    List<Variable> variables = new ArrayList<>();
    Elements g = this.doc.select("var:lt(0)");
    for (org.jsoup.nodes.Element element : g) {
      if (element.tagName().equalsIgnoreCase(ELEMENT_VAR))
        variables.add(Variable.parseVariable(element, session));
    }
    return variables;
  }

  public void renderSnackbar(String snackbarId) {
    if (this.doc != null) {
      Elements snacks = new Elements();
      // Without an id the empty list stays, so nothing is shown; with one, only the first snackbar
      // carrying that id is parsed and shown with this session.
      if (snackbarId != null)
        snacks = this.doc.select(ELEMENT_SNACK + "#" + snackbarId);
      if (snacks != null && snacks.size() > 0) {
        Snack snack = Snack.parseSnackbar(snacks.get(0), session);
        snack.show();
      }
    }
  }

  public void runUpdate(String actionId) {
    // A null id selects the first inlineupdate tag in the document; the id refresh builds the
    // selector inlineupdate#refresh.
    Elements a = this.doc.select(ELEMENT_UPDATE + (actionId == null ? "" : "#" + actionId));
    if (a.size() > 0) {
      InlineUpdate.parseUpdate(a.get(0), session).trigger();
    }
  }

  /**
   * Applies a server update in four optional steps, in this order: widget data, public variables,
   * private variables, then actions.
   */
  public void update(JSONObject data, ParentElement parent, ZennovikSession session) {
    try {
      if (data.has("widgetData")) {
        JSONObject widgetData = data.getJSONObject("widgetData");
        Handler handler = new Handler(Looper.getMainLooper());
        // dispatches the widget data to the element on the main thread
        Runnable updateTask =new DispatchTask(parent, 13, widgetData);
        // When called on the main thread, the posted task runs only after this method returns, so
        // the variable and action steps below take effect first.
        handler.post(updateTask);
      }
      if (data.has("variableData")) {
        JSONObject variables = data.getJSONObject("variableData");
        // Public variables use the session argument and are skipped when it is null, while the
        // actions below always use this renderer's session.
        if (session != null) {
          Iterator<String> iterator = variables.keys();
          while (iterator.hasNext()) {
            String variableName = iterator.next();
            // Each key becomes a Variable of that name: {"count":"3"} gives a variable count with
            // value 3, added to the app through the one-argument addPublicVariable.
            session.getApp().addPublicVariable(new Variable(variableName, variables.getString(variableName)));
          }
        }
      }

      if (data.has("privateVariableData")) {
        JSONObject variables = data.getJSONObject("privateVariableData");
        // Private variables go to the parent element, not to the app.
        parent.updateVariables(variables);
      }
      if (data.has("actionData")) {
        String actionValue = data.getString("actionData");
        // Actions are parsed from the string value and run one after another on the calling
        // thread.
        List<? extends Runnable> actions = ActionHelper.getActions(actionValue,this.session);
        for (Runnable runnable : actions) {
          runnable.run();
        }
      }
    } catch (JSONException ex) {
      // A JSONException stops the remaining steps; steps already done, including a posted widget
      // task, are not undone.
      ZennovikLogManager.getInstance().addError(ex.getMessage());
    }
  }
}
