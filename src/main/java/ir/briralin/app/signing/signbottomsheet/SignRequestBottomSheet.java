/*
 * Bottom sheet dialog that hosts the signing states in one container. onCreateView creates the
 * SignStateService and starts in the loading state. Every switch goes through setState: onExit on
 * the old state, a posted rebuild of the container on the main thread, then onEnter on the new
 * state. Helpers also write base64 PDF data into app storage and open it in an external viewer.
 */
package ir.briralin.app.signing.signbottomsheet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.briralin.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SignRequestBottomSheet extends BottomSheetDialogFragment {
    private FrameLayout container;
    private SignStateService signStateService;
    /**
     * A main-looper handler, so container rebuilds run on the UI thread even when setState is
     * reached from another thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BaseSignState currentState;
 private Group signGroup,failedGroup;
    private String documentData;

    public SignRequestBottomSheet(String documentData) {
        this.documentData = documentData;
    }

    public SignRequestBottomSheet() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_policy, container, false);

        this.container = view.findViewById(R.id.flContainer);
        // The service must exist before the first state, because each state keeps it for its
        // transitions.
        signStateService = new SignStateService(this);

        // شروع با LoadingState
        setState(new LoadingSignState(getContext(), signStateService));

        return view;
    }
    public void setState(BaseSignState newState) {
        if (currentState != null) {
            currentState.onExit();
        }
        currentState = newState;
        // The container is null until onCreateView finds it; before then no rebuild is scheduled,
        // but the state still enters.
        if (container!=null)
            handler.post(() -> refreshContainerView());

        // onEnter runs before the posted rebuild. If it switches state again, each pending rebuild
        // reads currentState when it runs and so draws the newest state.
        currentState.onEnter();
    }


    private void refreshContainerView() {
            container.removeAllViews(); // نمای قبلی حذف میشه
            View localView = currentState.createView(getLayoutInflater(), container); // نمای جدید ساخته میشه
            container.addView(localView);

    }

    private void openPdfFile(Context context, File file) {
        if (file.exists()) {
            // The authority is the package name plus ".provider", which has to match a
            // FileProvider declared for the app.
            Uri fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    file
            );

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "application/pdf");
            // Read permission lets the viewer open the content URI, and no-history keeps the
            // viewer out of the back stack.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private File saveBase64PdfToFile(Context context, String base64Data, String fileName) {
        // The file sits in the app's private files directory and is overwritten on each call. On
        // an IOException the same File is still returned, possibly empty or partial.
        File pdfFile = new File(context.getFilesDir(), fileName);
        try (FileOutputStream fos = new FileOutputStream(pdfFile)) {
            byte[] pdfBytes = Base64.decode(base64Data, Base64.DEFAULT);
            fos.write(pdfBytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdfFile;
    }
}
