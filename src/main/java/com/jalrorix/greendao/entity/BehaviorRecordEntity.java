/*
 * Plain record of one action on a book page: user, plan, book, section and page ids, the action
 * text and its numeric id, an energy value and a section topic id, plus a nullable Long id.
 * createInstance fills only book, section, page, action and energy, so user_id, plan_id, id and
 * section_topic_id are left for the caller to set afterwards.
 */
package com.jalrorix.greendao.entity;

public class BehaviorRecordEntity {
    /**
     * Boxed, so a record can carry a null id until one is given.
     */
    public Long id;
    public String user_id; //用户Id
    public int plan_id;
    public String book_id; // 课本id
    public int section_id;
    public int page_id;
    public String behavior; // 操作内容
    public int behavior_id;
    public int energyNum;  // 能量值
    public String section_topic_id;

    /**
     * Assigns all ten fields in declaration order, with no checks.
     */
    public BehaviorRecordEntity(Long id, String user_id, int plan_id, String book_id, int section_id,
                                int page_id, String behavior, int behavior_id, int energyNum, String section_topic_id) {
        this.id = id;
        this.user_id = user_id;
        this.plan_id = plan_id;
        this.book_id = book_id;
        this.section_id = section_id;
        this.page_id = page_id;
        this.behavior = behavior;
        this.behavior_id = behavior_id;
        this.energyNum = energyNum;
        this.section_topic_id = section_topic_id;
    }

    public BehaviorRecordEntity() {
    }

    // 简化的构造方法
    public static BehaviorRecordEntity createInstance(String book_id,int section_id,int page_id,
                                               String behavior,int behavior_id,int energyNum) {
        // Built through the empty constructor and setters, so id, user_id and section_topic_id
        // stay null and plan_id stays 0 until set.
        BehaviorRecordEntity instance = new BehaviorRecordEntity();
        instance.setBook_id(book_id);
        instance.setSection_id(section_id);
        instance.setPage_id(page_id);
        instance.setBehavior(behavior);
        instance.setBehavior_id(behavior_id);
        // The energy value is stored exactly as passed; no range is enforced here.
        instance.setEnergyNum(energyNum);

        return  instance;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(int plan_id) {
        this.plan_id = plan_id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getBehavior() {
        return behavior;
    }

    public void setBehavior(String behavior) {
        this.behavior = behavior;
    }

    public int getBehavior_id() {
        return behavior_id;
    }

    public void setBehavior_id(int behavior_id) {
        this.behavior_id = behavior_id;
    }

    public int getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(int energyNum) {
        this.energyNum = energyNum;
    }

    public String getSection_topic_id() {
        return section_topic_id;
    }

    public void setSection_topic_id(String section_topic_id) {
        this.section_topic_id = section_topic_id;
    }
}
