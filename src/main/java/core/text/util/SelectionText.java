package core.text.util;

import com.fenlerel.msrmsdk.AdobeEngine;
import com.fenlerel.msrmsdk.Location;
import com.fenlerel.msrmsdk.jobs.ResultJob;
import com.fenlerel.ubreader.engine.EngineJobWaiter;

/** The text of the open book between two locations (a selection's ends), read from the reading engine. */
public final class SelectionText {
	private SelectionText() {
	}

	/** Blocks until the engine has read the text; empty when it could not. */
	public static String extractText(Location start, Location end) {
		EngineJobWaiter waiter = new EngineJobWaiter("SelectionText");
		ResultJob<String> job = AdobeEngine.getInstance().getText(start, end, waiter);
		waiter.await();
		return waiter.isSuccess() && job.getResult() != null ? job.getResult() : "";
	}
}
