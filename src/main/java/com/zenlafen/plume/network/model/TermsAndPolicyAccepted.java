/*
 * Plain holder of two dates and two long ids, with no behavior.
 */
package com.zenlafen.plume.network.model;

import java.util.Date;

public class TermsAndPolicyAccepted {
    public Date termsAcceptedAt;

    public Date privacyAcceptedAt;

    public long termsDocumentId;

    public long privacyDocumentId;
}
