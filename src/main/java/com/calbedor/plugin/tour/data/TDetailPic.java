package com.calbedor.plugin.tour.data;

/**
 * Response of TGetDetailPicServant, mapped by Gson. No caller reads a field of it.
 */
public class TDetailPic {
}
