package com.fenlerel.ubreader.bo.pageprovider;

/** Page work that renders a run of pages, one after the other. */
public interface PageSequence extends PageExecutor {
}
