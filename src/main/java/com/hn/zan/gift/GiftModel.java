package com.hn.zan.gift;

/**
 * A gift shown in the left gift rows of a room: who sent which gift, and how many in the current
 * combo. Not the same as bean.model.GiftModel, which is the chat gift list response.
 */
public class GiftModel {

    private String giftId;
    private String giftName;
    private int giftCount;
    private String giftPic;
    private String sendUserId;
    private String sendUserName;
    private String sendUserPic;
    private String richLvl;

    public static GiftModel create(String giftId, String giftName, int giftCount, String giftPic,
                                   String sendUserId, String sendUserName, String sendUserPic, String richLvl) {
        GiftModel model = new GiftModel();
        model.giftId = giftId;
        model.giftName = giftName;
        // A message without a count still shows one gift.
        model.giftCount = giftCount > 0 ? giftCount : 1;
        model.giftPic = giftPic;
        model.sendUserId = sendUserId;
        model.sendUserName = sendUserName;
        model.sendUserPic = sendUserPic;
        model.richLvl = richLvl;
        return model;
    }

    public String getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public String getGiftPic() {
        return giftPic;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getSendUserPic() {
        return sendUserPic;
    }

    public String getRichLvl() {
        return richLvl;
    }

    /**
     * True when both describe the same gift from the same sender, so the counts add up.
     */
    public boolean isSameCombo(GiftModel other) {
        return other != null && equal(giftId, other.giftId) && equal(sendUserId, other.sendUserId);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
