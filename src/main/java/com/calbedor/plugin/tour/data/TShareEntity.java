package com.calbedor.plugin.tour.data;

/**
 * Response of TGetMenuServant, mapped by Gson. No caller reads a field of it.
 */
public class TShareEntity {
}
