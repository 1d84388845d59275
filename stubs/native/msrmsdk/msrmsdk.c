/*
 * Stand-in for the native reading engine "msrmsdk" (a renderer that cannot be had here). Each JNI
 * function of com.fenlerel.msrmsdk.NativeAdobeEngine and NativeTOCItem hands its call on to the
 * static method of the same name and arguments (the calling object first) in the Java class
 * standin.msrmsdk.MsrmsdkStandIn of stubs/java, which does the work; an exception thrown there
 * reaches the caller of the native method.
 */
#include <jni.h>

static jclass standIn(JNIEnv *env) {
  return (*env)->FindClass(env, "standin/msrmsdk/MsrmsdkStandIn");
}

/* Calls MsrmsdkStandIn.<name>(self, args...) with the given JNI descriptor. */
#define CALL(kind, name, sig, ...) \
  (*env)->CallStatic##kind##Method(env, standIn(env), \
      (*env)->GetStaticMethodID(env, standIn(env), name, sig), self, ##__VA_ARGS__)

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1activateDevice__Ljava_lang_String_2Ljava_lang_String_2Lcom_fenlerel_msrmsdk_jobs_Cancelator_2(JNIEnv *env, jobject self, jobject a0, jobject a1, jobject a2) {
  CALL(Void, "native_activateDevice", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;Ljava/lang/String;Lcom/fenlerel/msrmsdk/jobs/Cancelator;)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1showPageNumbers__Z(JNIEnv *env, jobject self, jboolean a0) {
  CALL(Void, "native_showPageNumbers", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Z)V", a0);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1initBitmapBuffer__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  CALL(Void, "native_initBitmapBuffer", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)V", a0, a1);
}

JNIEXPORT jboolean JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1saveDocument__Ljava_lang_String_2(JNIEnv *env, jobject self, jobject a0) {
  return CALL(Boolean, "native_saveDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;)Z", a0);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setAnnotParam__Lcom_fenlerel_msrmsdk_Annot_2ILjava_lang_Object_2(JNIEnv *env, jobject self, jobject a0, jint a1, jobject a2) {
  CALL(Void, "native_setAnnotParam", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Annot;ILjava/lang/Object;)V", a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getAnnotParams__Lcom_fenlerel_msrmsdk_Annot_2(JNIEnv *env, jobject self, jobject a0) {
  return CALL(Object, "native_getAnnotParams", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Annot;)Landroid/util/SparseArray;", a0);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getAnnotParam__Lcom_fenlerel_msrmsdk_Annot_2I(JNIEnv *env, jobject self, jobject a0, jint a1) {
  return CALL(Object, "native_getAnnotParam", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Annot;I)Landroid/util/SparseArray;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1createAnnot__ILandroid_util_SparseArray_2(JNIEnv *env, jobject self, jint a0, jobject a1) {
  return CALL(Object, "native_createAnnot", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;ILandroid/util/SparseArray;)Lcom/fenlerel/msrmsdk/Annot;", a0, a1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1deleteAnnot__Lcom_fenlerel_msrmsdk_Annot_2(JNIEnv *env, jobject self, jobject a0) {
  CALL(Void, "native_deleteAnnot", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Annot;)V", a0);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1hitTestForAnnotation__DDI(JNIEnv *env, jobject self, jdouble a0, jdouble a1, jint a2) {
  return CALL(Object, "native_hitTestForAnnotation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DDI)Lcom/fenlerel/msrmsdk/Annot;", a0, a1, a2);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1addHighlight__ILcom_fenlerel_msrmsdk_Location_2Lcom_fenlerel_msrmsdk_Location_2(JNIEnv *env, jobject self, jint a0, jobject a1, jobject a2) {
  return CALL(Int, "native_addHighlight", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;ILcom/fenlerel/msrmsdk/Location;Lcom/fenlerel/msrmsdk/Location;)I", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1removeAllHighlights__I(JNIEnv *env, jobject self, jint a0) {
  CALL(Void, "native_removeAllHighlights", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;I)V", a0);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getSearchTextBoxes__Lcom_fenlerel_msrmsdk_Location_2Ljava_lang_String_2(JNIEnv *env, jobject self, jobject a0, jobject a1) {
  return CALL(Object, "native_getSearchTextBoxes", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;Ljava/lang/String;)Lcom/fenlerel/msrmsdk/SearchTextBoxes;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getBoxesFromLocationToLocation__Lcom_fenlerel_msrmsdk_Location_2Lcom_fenlerel_msrmsdk_Location_2(JNIEnv *env, jobject self, jobject a0, jobject a1) {
  return CALL(Object, "native_getBoxesFromLocationToLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;Lcom/fenlerel/msrmsdk/Location;)[Lcom/fenlerel/msrmsdk/Box;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getBoxesFromPointToPoint__DDDDD(JNIEnv *env, jobject self, jdouble a0, jdouble a1, jdouble a2, jdouble a3, jdouble a4) {
  return CALL(Object, "native_getBoxesFromPointToPoint", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DDDDD)[Lcom/fenlerel/msrmsdk/Box;", a0, a1, a2, a3, a4);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLocationAtPoint__Lcom_fenlerel_msrmsdk_Location_2DD(JNIEnv *env, jobject self, jobject a0, jdouble a1, jdouble a2) {
  return CALL(Object, "native_getLocationAtPoint", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;DD)Lcom/fenlerel/msrmsdk/Location;", a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getInvalidRect__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getInvalidRect", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Lcom/fenlerel/msrmsdk/Rect;");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLinkAtPoint__Lcom_fenlerel_msrmsdk_Location_2DDD(JNIEnv *env, jobject self, jobject a0, jdouble a1, jdouble a2, jdouble a3) {
  return CALL(Object, "native_getLinkAtPoint", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;DDD)Lcom/fenlerel/msrmsdk/LinkInfo;", a0, a1, a2, a3);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getActivations__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getActivations", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)[Lcom/fenlerel/msrmsdk/DRMActivation;");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLicensePermissions__ILjava_lang_String_2(JNIEnv *env, jobject self, jint a0, jobject a1) {
  return CALL(Object, "native_getLicensePermissions", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;ILjava/lang/String;)[Lcom/fenlerel/msrmsdk/DRMPermission;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLicense__I(JNIEnv *env, jobject self, jint a0) {
  return CALL(Object, "native_getLicense", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;I)Lcom/fenlerel/msrmsdk/DRMLicense;", a0);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLicensesCount__(JNIEnv *env, jobject self) {
  return CALL(Int, "native_getLicensesCount", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)I");
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getCurrentLicenseRightConsumation__ILjava_lang_String_2(JNIEnv *env, jobject self, jint a0, jobject a1) {
  return CALL(Int, "native_getCurrentLicenseRightConsumation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;ILjava/lang/String;)I", a0, a1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1consumeLicenseRight__ILjava_lang_String_2I(JNIEnv *env, jobject self, jint a0, jobject a1, jint a2) {
  CALL(Void, "native_consumeLicenseRight", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;ILjava/lang/String;I)V", a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getLastSelection__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getLastSelection", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Lcom/fenlerel/msrmsdk/Selection;");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setFontSize__I(JNIEnv *env, jobject self, jint a0) {
  CALL(Void, "native_setFontSize", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;I)V", a0);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setBackgroundColor__I(JNIEnv *env, jobject self, jint a0) {
  CALL(Void, "native_setBackgroundColor", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;I)V", a0);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPDFPage__DID(JNIEnv *env, jobject self, jdouble a0, jint a1, jdouble a2) {
  return CALL(Object, "native_renderPDFPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DID)Lcom/fenlerel/msrmsdk/BitmapBuffer;", a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPDFPage__DIIIIID(JNIEnv *env, jobject self, jdouble a0, jint a1, jint a2, jint a3, jint a4, jint a5, jdouble a6) {
  return CALL(Object, "native_renderPDFPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DIIIIID)Lcom/fenlerel/msrmsdk/BitmapBuffer;", a0, a1, a2, a3, a4, a5, a6);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPDFPage__Landroid_graphics_Bitmap_2DIIIIID(JNIEnv *env, jobject self, jobject a0, jdouble a1, jint a2, jint a3, jint a4, jint a5, jint a6, jdouble a7) {
  CALL(Void, "native_renderPDFPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Landroid/graphics/Bitmap;DIIIIID)V", a0, a1, a2, a3, a4, a5, a6, a7);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPage__DI(JNIEnv *env, jobject self, jdouble a0, jint a1) {
  return CALL(Object, "native_renderPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DI)Lcom/fenlerel/msrmsdk/BitmapBuffer;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPage__DIIIII(JNIEnv *env, jobject self, jdouble a0, jint a1, jint a2, jint a3, jint a4, jint a5) {
  return CALL(Object, "native_renderPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DIIIII)Lcom/fenlerel/msrmsdk/BitmapBuffer;", a0, a1, a2, a3, a4, a5);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPage__Landroid_graphics_Bitmap_2DI(JNIEnv *env, jobject self, jobject a0, jdouble a1, jint a2) {
  CALL(Void, "native_renderPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Landroid/graphics/Bitmap;DI)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1renderPage__Landroid_graphics_Bitmap_2DIIIIID(JNIEnv *env, jobject self, jobject a0, jdouble a1, jint a2, jint a3, jint a4, jint a5, jint a6, jdouble a7) {
  CALL(Void, "native_renderPage", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Landroid/graphics/Bitmap;DIIIIID)V", a0, a1, a2, a3, a4, a5, a6, a7);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1selectRange__DD(JNIEnv *env, jobject self, jdouble a0, jdouble a1) {
  return CALL(Object, "native_selectRange", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DD)Lcom/fenlerel/msrmsdk/Selection;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1selectWordAtPoint__DII(JNIEnv *env, jobject self, jdouble a0, jint a1, jint a2) {
  return CALL(Object, "native_selectWordAtPoint", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DII)Lcom/fenlerel/msrmsdk/Selection;", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1enableEpubFormat__(JNIEnv *env, jobject self) {
  CALL(Void, "native_enableEpubFormat", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)V");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1clearSelection__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_clearSelection", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Lcom/fenlerel/msrmsdk/Selection;");
}

JNIEXPORT jdouble JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1findPageLocation__DI(JNIEnv *env, jobject self, jdouble a0, jint a1) {
  return CALL(Double, "native_findPageLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DI)D", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1findText__Lcom_fenlerel_msrmsdk_Location_2Lcom_fenlerel_msrmsdk_Location_2ILjava_lang_String_2(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3) {
  return CALL(Object, "native_findText", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;Lcom/fenlerel/msrmsdk/Location;ILjava/lang/String;)Lcom/fenlerel/msrmsdk/SearchResult;", a0, a1, a2, a3);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1findText__Lcom_fenlerel_msrmsdk_Location_2Lcom_fenlerel_msrmsdk_Location_2ILjava_lang_String_2II(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jobject a3, jint a4, jint a5) {
  return CALL(Object, "native_findText", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;Lcom/fenlerel/msrmsdk/Location;ILjava/lang/String;II)Lcom/fenlerel/msrmsdk/SearchResult;", a0, a1, a2, a3, a4, a5);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1fulfillACSM__Ljava_lang_String_2Lcom_fenlerel_msrmsdk_DRMObserver_2Lcom_fenlerel_msrmsdk_jobs_Cancelator_2(JNIEnv *env, jobject self, jobject a0, jobject a1, jobject a2) {
  return CALL(Object, "native_fulfillACSM", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;Lcom/fenlerel/msrmsdk/DRMObserver;Lcom/fenlerel/msrmsdk/jobs/Cancelator;)Ljava/lang/String;", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1closeEngine__(JNIEnv *env, jobject self) {
  CALL(Void, "native_closeEngine", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)V");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1closeDocument__(JNIEnv *env, jobject self) {
  CALL(Void, "native_closeDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)V");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getMetadata__Ljava_lang_String_2I(JNIEnv *env, jobject self, jobject a0, jint a1) {
  return CALL(Object, "native_getMetadata", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;I)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getPageCount__(JNIEnv *env, jobject self) {
  return CALL(Int, "native_getPageCount", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)I");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getTOCRoot__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getTOCRoot", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Lcom/fenlerel/msrmsdk/NativeTOCItem;");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getTitle__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getTitle", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Ljava/lang/String;");
}

JNIEXPORT jdouble JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getMaxPageWidth__(JNIEnv *env, jobject self) {
  return CALL(Double, "native_getMaxPageWidth", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)D");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1loadDocument__Ljava_lang_String_2(JNIEnv *env, jobject self, jobject a0) {
  CALL(Void, "native_loadDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;)V", a0);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1loadDocument__Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jobject self, jobject a0, jobject a1) {
  CALL(Void, "native_loadDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;Ljava/lang/String;)V", a0, a1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1reloadDocument__(JNIEnv *env, jobject self) {
  CALL(Void, "native_reloadDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)V");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1initEngine__Ljava_lang_String_2Ljava_lang_String_2(JNIEnv *env, jobject self, jobject a0, jobject a1) {
  CALL(Void, "native_initEngine", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Ljava/lang/String;Ljava/lang/String;)V", a0, a1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1updateDocument__(JNIEnv *env, jobject self) {
  CALL(Void, "native_updateDocument", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)V");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setupLayout__DDIIDLjava_lang_String_2DIDDDDZ(JNIEnv *env, jobject self, jdouble a0, jdouble a1, jint a2, jint a3, jdouble a4, jobject a5, jdouble a6, jint a7, jdouble a8, jdouble a9, jdouble a10, jdouble a11, jboolean a12) {
  CALL(Void, "native_setupLayout", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DDIIDLjava/lang/String;DIDDDDZ)V", a0, a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setupLayout__DDIIDZ(JNIEnv *env, jobject self, jdouble a0, jdouble a1, jint a2, jint a3, jdouble a4, jboolean a5) {
  CALL(Void, "native_setupLayout", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DDIIDZ)V", a0, a1, a2, a3, a4, a5);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1deactivateDevice__Lcom_fenlerel_msrmsdk_jobs_Cancelator_2(JNIEnv *env, jobject self, jobject a0) {
  CALL(Void, "native_deactivateDevice", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/jobs/Cancelator;)V", a0);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getText__DD(JNIEnv *env, jobject self, jdouble a0, jdouble a1) {
  return CALL(Object, "native_getText", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DD)Ljava/lang/String;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getTextAfter__DII(JNIEnv *env, jobject self, jdouble a0, jint a1, jint a2) {
  return CALL(Object, "native_getTextAfter", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;DII)Ljava/lang/String;", a0, a1, a2);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1moveSelectionLeftEndTo__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  return CALL(Object, "native_moveSelectionLeftEndTo", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)Lcom/fenlerel/msrmsdk/Selection;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1moveSelectionRightEndTo__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  return CALL(Object, "native_moveSelectionRightEndTo", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)Lcom/fenlerel/msrmsdk/Selection;", a0, a1);
}

JNIEXPORT jdouble JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1nextPageLocation__D(JNIEnv *env, jobject self, jdouble a0) {
  return CALL(Double, "native_nextPageLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;D)D", a0);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setDefaultHighlightColor__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  CALL(Void, "native_setDefaultHighlightColor", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)V", a0, a1);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getHighlightCount__I(JNIEnv *env, jobject self, jint a0) {
  return CALL(Int, "native_getHighlightCount", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;I)I", a0);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getHighlightColor__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  return CALL(Int, "native_getHighlightColor", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)I", a0, a1);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1setHighlightColor__III(JNIEnv *env, jobject self, jint a0, jint a1, jint a2) {
  CALL(Void, "native_setHighlightColor", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;III)V", a0, a1, a2);
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1removeHighlight__II(JNIEnv *env, jobject self, jint a0, jint a1) {
  CALL(Void, "native_removeHighlight", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;II)V", a0, a1);
}

JNIEXPORT jdouble JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getStartLocation__(JNIEnv *env, jobject self) {
  return CALL(Double, "native_getStartLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)D");
}

JNIEXPORT jdouble JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getEndLocation__(JNIEnv *env, jobject self) {
  return CALL(Double, "native_getEndLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)D");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1seekLocation__Lcom_fenlerel_msrmsdk_Location_2I(JNIEnv *env, jobject self, jobject a0, jint a1) {
  return CALL(Object, "native_seekLocation", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;Lcom/fenlerel/msrmsdk/Location;I)Lcom/fenlerel/msrmsdk/Location;", a0, a1);
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeAdobeEngine_native_1getPageSize__(JNIEnv *env, jobject self) {
  return CALL(Object, "native_getPageSize", "(Lcom/fenlerel/msrmsdk/NativeAdobeEngine;)Lcom/fenlerel/msrmsdk/RectD;");
}

JNIEXPORT jobject JNICALL Java_com_fenlerel_msrmsdk_NativeTOCItem_native_1getTOCItemChild__I(JNIEnv *env, jobject self, jint a0) {
  return CALL(Object, "native_getTOCItemChild", "(Lcom/fenlerel/msrmsdk/NativeTOCItem;I)Lcom/fenlerel/msrmsdk/NativeTOCItem;", a0);
}

JNIEXPORT jint JNICALL Java_com_fenlerel_msrmsdk_NativeTOCItem_native_1getTOCItemChildCount__(JNIEnv *env, jobject self) {
  return CALL(Int, "native_getTOCItemChildCount", "(Lcom/fenlerel/msrmsdk/NativeTOCItem;)I");
}

JNIEXPORT void JNICALL Java_com_fenlerel_msrmsdk_NativeTOCItem_native_1releaseTOCItem__(JNIEnv *env, jobject self) {
  CALL(Void, "native_releaseTOCItem", "(Lcom/fenlerel/msrmsdk/NativeTOCItem;)V");
}
