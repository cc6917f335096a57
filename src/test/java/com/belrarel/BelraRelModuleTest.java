/*
 * Robolectric test of the BelraRel module's getOAID, reached by name from a launched app as the
 * JavaScript would reach it. Two calls in a row must each be refused with E_CERT, and the second
 * must settle its promise exactly once.
 */
package com.belrarel;

import static org.junit.Assert.assertEquals;

import com.callabex.InterviewHelper.LaunchedApp;
import com.callabex.InterviewHelper.LaunchedApp.RecordingPromise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BelraRelModuleTest {
  @Test
  public void getOaidRejectsTheCertificateAndTheNextCallTriesItAgain() {
    BelraRelModule module = (BelraRelModule) LaunchedApp.launch().module("BelraRel");
    RecordingPromise first = new RecordingPromise();
    module.getOAID(first);
    assertEquals("E_CERT", first.code);

    // Not E_BUSY: the refused call left nothing pending, and the certificate is tried again.
    RecordingPromise second = new RecordingPromise();
    module.getOAID(second);
    assertEquals(1, second.settled);
    assertEquals("E_CERT", second.code);
  }
}
