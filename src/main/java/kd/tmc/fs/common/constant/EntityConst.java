/*
 * Holds the entity keys that the helpers pass to data-loading and permission calls; for example,
 * SystemStatusCtrolHelper loads ENTITY_CASHMGTINIT records by organization.
 */
package kd.tmc.fs.common.constant;

/**
 * Every member is a static final String literal, so the Java compiler inlines each value into the
 * classes that use it, and changing a value means recompiling those classes. The deprecated
 * markers only raise compiler warnings in callers and do not change runtime behaviour.
 */
public class EntityConst {

    //系统状态控制
    public static final String ENTITY_CASHMGTINIT = "cas_cashmgtinit";
    //账户管理组织分配
    @Deprecated
    public static final String ENTITY_ACCOUNTASSIGN = "cas_accountassign";
    //账户权限管理
    @Deprecated
    public static final String ENTITY_ACCOUNTPROPERTY = "cas_accountproperty";
    //供应商
    @Deprecated
    public static final String ENTITY_SUPPLIER2 = "bd_supplier";
    //客户
    @Deprecated
    public static final String ENTITY_CUSTOMER2 = "bd_customer";
    //银行流水记录
    public static final String ENTITY_BANKJOURNAL = "cas_bankjournal";
    //计划流水关联单据
    @Deprecated
    public static final String ENTITY_BANKSTATESCHEDULE = "cas_bankstateschedule";
    //收款单
    @Deprecated
    public static final String ENTITY_CASHRECEIVINGBILL = "cas_cashrecbill";
    //付款单
    @Deprecated
    public static final String ENTITY_BANKPAYINGBILL = "be_bankpaying";
    //银行交易明细
    public static final String ENTITY_TRANSDETAIL = "bei_transdetail_cas";
    //委托付款单
    @Deprecated
    public static final String ENTITY_BANKAGENTPAY = "be_bankagentpay";
    //金融机构
    public static final String ENTITY_BANK = "bd_finorginfo";
    //功能开通
    @Deprecated
    public static final String ENTITY_SERVICECONFIG = "be_serviceconfig";
    //余额查询
    public static final String ENTITY_BALANCEINQUIRE = "bei_bankbalance";
    //未达账项
    @Deprecated
    public static final String ENTITY_UNMATCHRECEIPT = "cas_unmatchreceipt";
    //付款包配置
    @Deprecated
    public static final String ENTITY_AGENTPACKAGECONFIG = "be_bankagentpayconfig";
    // 计划流水
    public static final String ENTITY_CASSCHEDULEBYACCOUNT = "am_acctbank_schedule";
    // 组织账户余额
    @Deprecated
    public static final String ENTITY_MON_ACCOUNTBALANCE = "mon_accountbalance";
}
