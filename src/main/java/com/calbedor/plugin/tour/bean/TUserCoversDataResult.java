/*
 * Result entity for a user's covers, with its cover list initialised to an empty list.
 */
package com.calbedor.plugin.tour.bean;

import com.calbedor.mainlib.common.bean.CommonResultEntity;
import com.calbedor.plugin.tour.data.TCoverEntity;

public class TUserCoversDataResult extends CommonResultEntity {
	public TListDataResult<TCoverEntity> coverlist = new TListDataResult<TCoverEntity>();
}
