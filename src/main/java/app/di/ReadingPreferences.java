package app.di;

import android.app.Application;
import com.fenlerel.ubreader.reader.pdf.PdfReadingActivity;
import com.zenrebex.reader.common.DocumentType;
import dagger.Module;
import dagger.Provides;
import javax.inject.Named;

/**
 * The document that the PDF reading screen opens, taken from the activity once it has read its
 * book: file path, book id and type, and how far (in pixels) a tap may miss a link.
 */
@Module
public class ReadingPreferences {
    /** A tap this close to a link, in dp, still opens it. */
    private static final float TOUCH_TOLERANCE_DP = 8f;

    private final PdfReadingActivity activity;

    public ReadingPreferences(PdfReadingActivity activity) {
        this.activity = activity;
    }

    @Provides
    @Named("ReadingDocumentPath")
    public String provideDocumentPath() {
        return activity.getFilePath();
    }

    @Provides
    @Named("ReadingDocumentId")
    public long provideDocumentId() {
        return activity.getBookId();
    }

    @Provides
    public DocumentType provideDocumentType() {
        return activity.getDocumentType();
    }

    @Provides
    @Named("touchTolerance")
    public float provideTouchTolerance(Application application) {
        return TOUCH_TOLERANCE_DP * application.getResources().getDisplayMetrics().density;
    }
}
