/*
 * Carries one account-detail row as plain fields whose getters and setters store and return values
 * unchanged. Most fields are Strings, including accountMoney, while addMoney is a double and
 * createTime a long, and nothing here converts between these types.
 */
package com.dorlera.sscd.common.model;

public class DetailModel {
    private String recordId;
    /**
     * createTime reads 0 until it is set. The class fixes no clock or unit for it.
     */
    private long createTime;
    /**
     * payment_id, order_id and pay_flow_no keep their underscore names, and their accessors follow
     * them, as in getPayment_id. Renaming such a field means renaming its getter and setter with
     * it.
     */
    private String payment_id;
    private double addMoney;
    private String order_id;
    private String accountMoney;
    private String memberName;
    private String tradeType;
    private String memberId;
    private String pay_flow_no;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public double getAddMoney() {
        return addMoney;
    }

    public void setAddMoney(double addMoney) {
        this.addMoney = addMoney;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getAccountMoney() {
        return accountMoney;
    }

    public void setAccountMoney(String accountMoney) {
        this.accountMoney = accountMoney;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPay_flow_no() {
        return pay_flow_no;
    }

    public void setPay_flow_no(String pay_flow_no) {
        this.pay_flow_no = pay_flow_no;
    }
}
