/*
 * Stand-in for the AnyThink (Taku) ad mediation SDK (ad SDK, not served): the base of custom native adapters.
 */
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
