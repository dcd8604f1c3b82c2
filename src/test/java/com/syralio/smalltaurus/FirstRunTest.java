/*
 * Checks that starting the Application unpacks the bundled pages into
 * SmalltaurusApplication.htmlDir, creates tplDir and records a "common" version entry that needs
 * no update. It also checks that initHtmlAssets unpacks again only after the "H5_Params"
 * preferences are cleared. The first test relies on Robolectric having already run onCreate. The
 * second plants a marker file and reads whether unpacking happened from whether that file
 * survives.
 */
package com.syralio.smalltaurus;

import static org.junit.Assert.*;

import com.syralio.crossapp.util.update.UpdateManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the first start unpacks the bundled H5 files and the module list. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	@Test
	public void firstStartUnpacksPagesAndModuleList() {
		// Robolectric has created the Application and run its onCreate, as a new install does.
		assertTrue(new File(SmalltaurusApplication.htmlDir, "index.html").isFile());
		assertTrue(new File(SmalltaurusApplication.htmlDir, "common/errorLoad.html").isFile());
		assertTrue(new File(SmalltaurusApplication.htmlDir, "common/errorNet.html").isFile());
		assertTrue("module pages have their folder", new File(SmalltaurusApplication.tplDir).isDirectory());

		// reload re-reads the store, so the entries checked are the ones the start wrote and not
		// ones held in memory.
		UpdateManager store = SmalltaurusApplication.getVersionStore();
		store.reload();
		assertEquals("1", store.getEntries().get("common").versionCode);
		assertFalse(store.getEntries().get("common").needUpdate);
	}

	@Test
	public void laterStartsKeepWhatIsUnpackedUntilTheFlagIsCleared() throws Exception {
		SmalltaurusApplication app = (SmalltaurusApplication) RuntimeEnvironment.getApplication();
		// The bundled pages do not include updated.html. If it is still there after a call, the
		// folder was left alone; if it is gone, the folder was unpacked afresh.
		File updated = new File(SmalltaurusApplication.htmlDir, "common/updated.html");
		assertTrue(updated.createNewFile());

		app.initHtmlAssets();
		assertTrue("a later start must not unpack again", updated.exists());

		// Clearing H5_Params drops the flag kept there, so the next initHtmlAssets acts like a
		// first start and replaces htmlDir's contents.
		app.getSharedPreferences("H5_Params", 0).edit().clear().commit();
		app.initHtmlAssets();
		assertFalse(updated.exists());
		assertTrue(new File(SmalltaurusApplication.htmlDir, "index.html").isFile());
	}
}
