// Stand-in for the ksoap2 library, written for this app (WsdlHandler).
// Contains only the members the app uses; it is not the real ksoap2 code.
package org.ksoap2;

/** Base type of SOAP envelopes; only holds the SOAP version constant the app uses. */
public class SoapEnvelope {

    /** SOAP 1.1, the only version this stand-in supports. */
    public static final int VER11 = 110;
}
