/*
 * Registers the tour plugin's provider, with all behavior inherited from AutoHomeProvider.
 */
package com.calbedor.plugin.tour;

import com.calbedor.mainlib.common.provider.AutoHomeProvider;

public class TProvider extends AutoHomeProvider {

}
