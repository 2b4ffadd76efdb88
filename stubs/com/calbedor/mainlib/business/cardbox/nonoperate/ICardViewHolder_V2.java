package com.calbedor.mainlib.business.cardbox.nonoperate;

/**
 * Stand-in for the host's card contract: the card's view holder.
 */
public interface ICardViewHolder_V2<T> {

    T getViewHolder();
}
