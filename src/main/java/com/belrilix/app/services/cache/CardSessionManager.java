/*
 * Keeps the bank card list in one eagerly built instance; saveCards updates memory, writes the
 * list to Hawk under CARDS_KEY and posts it on the default EventBus, in that order.
 */
package com.belrilix.app.services.cache;

import com.orhanobut.hawk.Hawk;
import com.belrilix.app.services.data.model.BankModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 银行卡状态管理器
 *
 */
public class CardSessionManager {

    private static CardSessionManager instance = new CardSessionManager();

    /**
     * Not read back from Hawk when the instance is built, so getCards returns null until saveCards
     * runs.
     */
    private List<BankModel> cards;

    public synchronized static CardSessionManager getInstance() {
        return instance;
    }

    private CardSessionManager() {
    }

    public void saveCards(List<BankModel> cards) {
        this.cards = cards;
        Hawk.put("CARDS_KEY", cards);
        EventBus.getDefault().post(cards);
    }

    public List<BankModel> getCards() {
        return cards;
    }

    /**
     * Unlike saveCards, clearing posts no EventBus event.
     */
    public void clearCards() {
        this.cards = null;
        Hawk.delete("CARDS_KEY");
    }

}
