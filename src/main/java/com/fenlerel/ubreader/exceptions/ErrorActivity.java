/*
 * Reads a throwable, a temporary directory, an opened document file and that document's name from
 * the launching intent's extras, then passes them together to ErrorReporter.report. An extra that
 * is absent, or is not a File for the two file slots, leaves its field null. If there is no
 * intent, nothing is reported.
 */
package com.fenlerel.ubreader.exceptions;

import android.content.Intent;
import android.os.Bundle;

import com.fenlerel.ubreader.ui.BaseActivity;

import java.io.File;
import java.io.Serializable;

import dagger.android.AndroidInjection;

/**
 * An activity that reports an error passed to it in its intent.
 */
public class ErrorActivity extends BaseActivity {
    protected Throwable throwable;
    protected File tempDir;
    protected File openedDoc;
    protected String openedDocName;

    private void reportError() {
        ErrorReporter.report(this, throwable, tempDir, openedDoc, openedDocName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, as Dagger's Android injection expects.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        throwable = (Throwable) intent
                .getSerializableExtra("com.fenlerel.office.exceptions.extra.throwable");

        Serializable s = intent
                .getSerializableExtra("com.fenlerel.office.exceptions.extra.temp_dir");
        // The instanceof check screens out both a missing extra and a value of another type.
        if (s instanceof File) {
            tempDir = (File) s;
        }

        s = intent.getSerializableExtra("com.fenlerel.office.exceptions.extra.opened_doc");
        if (s instanceof File) {
            openedDoc = (File) s;
        }

        openedDocName = intent
                .getStringExtra("com.fenlerel.office.exceptions.extra.opened_doc_name");

        // Reporting comes last because reportError reads every field filled above.
        reportError();
    }
}
