/*
 * STAND-IN for the native PDF engine that the Java classes of com.fenlerel.pdf bind to (not the
 * real engine). Built by build-tools/android-build.sh into target/native/lib.so, the library that
 * MSReaderApp loads. Each function hands its call to the static method of the same name in
 * com.fenlerel.pdf.engine.PdfEngine (stubs/java), passing the Java object first; that class does
 * the work with PDFBox. Only the natives that opening, reading, rendering and searching a
 * document call are bound here.
 */
#include <jni.h>

#define ENGINE "com/fenlerel/pdf/engine/PdfEngine"
#define DOC "Lcom/fenlerel/pdf/PDFDocument;"
#define PAGE "Lcom/fenlerel/pdf/PDFPage;"
#define MATRIX "Lcom/fenlerel/pdf/PDFMatrix;"
#define TEXT "Lcom/fenlerel/pdf/PDFText;"

static jclass engine(JNIEnv *env)
{
    return (*env)->FindClass(env, ENGINE);
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *signature)
{
    return (*env)->GetStaticMethodID(env, cls, name, signature);
}

/* calls PdfEngine.name(thiz, ...) and returns its result of the given JNI kind */
#define FORWARD(kind, name, signature, ...) \
    jclass cls = engine(env); \
    return (*env)->CallStatic##kind##Method(env, cls, method(env, cls, name, signature), thiz, ##__VA_ARGS__)
#define FORWARD_VOID(name, signature, ...) \
    jclass cls = engine(env); \
    (*env)->CallStaticVoidMethod(env, cls, method(env, cls, name, signature), thiz, ##__VA_ARGS__)

/* PDFDocument */
JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFDocument_openNative(JNIEnv *env, jobject thiz, jobject environment,
                                                                    jstring path, jlong securityHandler)
{
    FORWARD(Int, "openNative", "(" DOC "Lcom/fenlerel/pdf/PDFEnvironment;Ljava/lang/String;J)I", environment, path,
            securityHandler);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFDocument_pageCount(JNIEnv *env, jobject thiz)
{
    FORWARD(Int, "pageCount", "(" DOC ")I");
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFDocument_getPageId(JNIEnv *env, jobject thiz, jint pageIndex,
                                                                   jintArray idAndGeneration)
{
    FORWARD(Int, "getPageId", "(" DOC "I[I)I", pageIndex, idAndGeneration);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFDocument_getPageNumberById(JNIEnv *env, jobject thiz, jint objectId,
                                                                           jint generation)
{
    FORWARD(Int, "getPageNumberById", "(" DOC "II)I", objectId, generation);
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_PDFDocument_close(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("close", "(" DOC ")V");
}

JNIEXPORT jboolean JNICALL Java_com_fenlerel_pdf_PDFDocument_isClosed(JNIEnv *env, jobject thiz)
{
    FORWARD(Boolean, "isClosed", "(" DOC ")Z");
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFDocument_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD(Int, "destroy", "(" DOC ")I");
}

/* PDFPage */
JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFPage_init(JNIEnv *env, jobject thiz, jobject document, jint object,
                                                          jint generation)
{
    FORWARD(Int, "init", "(" PAGE DOC "II)I", document, object, generation);
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_PDFPage_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("destroy", "(" PAGE ")V");
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFPage_getContentSize(JNIEnv *env, jobject thiz, jobject size)
{
    FORWARD(Int, "getContentSize", "(" PAGE "Lcom/fenlerel/pdf/PDFSize;)I", size);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFPage_makeTransformMappingContentToRect(
        JNIEnv *env, jobject thiz, jobject out, jfloat x, jfloat y, jfloat width, jfloat height)
{
    FORWARD(Int, "makeTransformMappingContentToRect", "(" PAGE MATRIX "FFFF)I", out, x, y, width, height);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFPage_loadContent(JNIEnv *env, jobject thiz, jobject matrix,
                                                                 jintArray pixels, jint width, jobject text,
                                                                 jint flags, jlong signal)
{
    FORWARD(Int, "loadContent", "(" PAGE MATRIX "[II" TEXT "IJ)I", matrix, pixels, width, text, flags, signal);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFPage_loadContentInBitmap(JNIEnv *env, jobject thiz, jobject matrix,
                                                                         jobject bitmap, jint width, jint height,
                                                                         jobject text, jint flags,
                                                                         jlong progressListener, jboolean textOnly)
{
    FORWARD(Int, "loadContentInBitmap", "(" PAGE MATRIX "Landroid/graphics/Bitmap;II" TEXT "IJZ)I", matrix, bitmap,
            width, height, text, flags, progressListener, textOnly);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_pdf_PDFPage_getAnnotationByPt(JNIEnv *env, jobject thiz, jfloat x,
                                                                          jfloat y, jfloat distance)
{
    FORWARD(Object, "getAnnotationByPt", "(" PAGE "FFF)Ljava/lang/Object;", x, y, distance);
}

/* PDFOutline and actions */
JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_PDFOutline_loadNative(JNIEnv *env, jobject thiz, jobject document)
{
    FORWARD(Int, "loadNative", "(Lcom/fenlerel/pdf/PDFOutline;" DOC ")I", document);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_actions_PDFActionGoTo_getPage(JNIEnv *env, jobject thiz, jobject document)
{
    FORWARD(Int, "getPage", "(Lcom/fenlerel/pdf/actions/PDFActionGoTo;" DOC ")I", document);
}

JNIEXPORT jstring JNICALL Java_com_fenlerel_pdf_actions_PDFActionURI_getURI(JNIEnv *env, jobject thiz)
{
    FORWARD(Object, "getURI", "(Lcom/fenlerel/pdf/actions/PDFActionURI;)Ljava/lang/String;");
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_actions_PDFAction_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("destroy", "(Lcom/fenlerel/pdf/actions/PDFAction;)V");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_pdf_annotation_LinkAnnotation_getAction(JNIEnv *env, jobject thiz)
{
    FORWARD(Object, "getAction", "(Lcom/fenlerel/pdf/annotation/LinkAnnotation;)Lcom/fenlerel/pdf/actions/PDFAction;");
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_annotation_Annotation_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("destroy", "(Lcom/fenlerel/pdf/annotation/Annotation;)V");
}

/* JSEngine: runs no scripts */
JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_js_JSEngine_init(JNIEnv *env, jobject thiz)
{
    FORWARD(Int, "init", "(Ljava/lang/Object;)I");
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_js_JSEngine_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("destroy", "(Ljava/lang/Object;)V");
}

/* PDFDocumentInfo: the document's information (title, authors, subject) */
#define INFO "Lcom/fenlerel/pdf/interchange/PDFDocumentInfo;"
JNIEXPORT jint JNICALL Java_com_fenlerel_pdf_interchange_PDFDocumentInfo_init(JNIEnv *env, jobject thiz, jobject document)
{
    FORWARD(Int, "init", "(" INFO DOC ")I", document);
}

JNIEXPORT jstring JNICALL Java_com_fenlerel_pdf_interchange_PDFDocumentInfo_getTitle(JNIEnv *env, jobject thiz)
{
    FORWARD(Object, "getTitle", "(" INFO ")Ljava/lang/String;");
}

JNIEXPORT jstring JNICALL Java_com_fenlerel_pdf_interchange_PDFDocumentInfo_getSubject(JNIEnv *env, jobject thiz)
{
    FORWARD(Object, "getSubject", "(" INFO ")Ljava/lang/String;");
}

JNIEXPORT jobjectArray JNICALL Java_com_fenlerel_pdf_interchange_PDFDocumentInfo_getAuthors(JNIEnv *env, jobject thiz)
{
    FORWARD(Object, "getAuthors", "(" INFO ")[Ljava/lang/String;");
}

JNIEXPORT void JNICALL Java_com_fenlerel_pdf_interchange_PDFDocumentInfo_destroy(JNIEnv *env, jobject thiz)
{
    FORWARD_VOID("destroy", "(" INFO ")V");
}
