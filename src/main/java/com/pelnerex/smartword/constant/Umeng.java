package com.pelnerex.smartword.constant;

/**
 * Event ID constants, where each value is identical to its field name. Callers inline them as
 * compile-time constants, so a changed value reaches a caller only after that caller is
 * recompiled.
 */
public final class Umeng {

    /**
     * The class holds only constants and is never instantiated.
     */
    private Umeng(){}

    /**
     * 检查词库版本失败
     */
    public static final String ZN0000000 = "ZN0000000";

    /**
     * 下载词库失败
     */
    public static final String ZN0000001 = "ZN0000001";

    /**
     * 停用词版本更新成功
     */
    public static final String ZN0000002 = "ZN0000002";

    /** 下载活动广告图失败 */
    public static final String ZN0000003 = "ZN0000003";

    /** 点击加入计划卡片 */
    public static final String ZN0000004 = "ZN0000004";
    /** 删除学习计划 */
    public static final String ZN0000005 = "ZN0000005";
    /** 点击添加学习计划弹窗 */
    public static final String ZN0000006 = "ZN0000006";
    /** 学习计划弹窗配置计划-完成 */
    public static final String ZN0000007 = "ZN0000007";
    /** 学习计划-选择词库 */
    public static final String ZN0000008 = "ZN0000008";
    /** 学习计划—成功加入学习计划埋点 */
    public static final String ZN0000009 = "ZN0000009";

    /** App更新弹窗—更新 */
    public static final String ZN00000010 = "ZN00000010";
    /** 新用户登录失败 */
    public static final String ZN00000011 = "ZN00000011";

    /**
     * 老用户 登录失败
     */
    public static final String ZN00000012 = "ZN00000012";

    /**
     * phone 登录成功
     */
    public static final String ZN00000013 = "ZN00000013";

    /**
     * QQ 登录成功
     */
    public static final String ZN00000014 = "ZN00000014";

    /**
     * 微信 登录成功
     */
    public static final String ZN00000015 = "ZN00000015";

    /**
     * 新浪微博 登录成功
     */
    public static final String ZN00000016 = "ZN00000016";

    /** 准考证上传申请单成功 */
    public static final String ZN00000017 = "ZN00000017";

    /** 准考证上传申请单失败 */
    public static final String ZN00000018 = "ZN00000018";

    /**
     * 新设备激活
     */
    public static final String ZN00000019 = "ZN00000019";

    /**
     * 登录成功埋点
     */
    public static final String ZN00000020 = "ZN00000020";

    /**
     * 登录取消埋点
     */
    public static final String ZN00000021 = "ZN00000021";

    /**
     * 登录失败埋点
     */
    public static final String ZN00000022 = "ZN00000022";

    /**
     * 登录锁定"重新绑定"埋点
     */
    public static final String ZN00000023 = "ZN00000023";

    /**
     * 声音切换埋点
     */
    public static final String ZN00000024 = "ZN00000024";

    /**
     * 下载错词音频成功
     */
    public static final String ZN00000025 = "ZN00000025";

    /**
     * 下载错词音频失败
     */
    public static final String ZN00000026 = "ZN00000026";

    /**
     * 都会了-取消
     */
    public static final String ZN00000028 = "ZN00000028";

    /**
     * 都会了-确定
     */
    public static final String ZN00000029 = "ZN00000029";

    /**
     * 都会了-确定
     */
    public static final String ZN00000031 = "ZN00000031";

    /** 获取微信openId失败 */
    public static final String ZN00000032 = "ZN00000032";

    /** 上传准考证2次都失败了 */
    public static final String ZN00000033 = "ZN00000033";

    /** 听力原文课程解锁点击 */
    public static final String ZN00000034 = "ZN00000034";

    /** 听力原文课程搜索 */
    public static final String ZN00000035 = "ZN00000035";

    /**
     * This group has no description. The values still equal their field names.
     */
    public static final String ZN00000036 = "ZN00000036";

    public static final String ZN00000038 = "ZN00000038";

    public static final String ZN00000039 = "ZN00000039";

    public static final String ZN00000040 = "ZN00000040";

    public static final String ZN00000041 = "ZN00000041";

    public static final String ZN00000042 = "ZN00000042";

    /** 听力练习听写音频播放埋点 */
    public static final String ZN00000043 = "ZN00000043";

    /** 听力练习听写单个评分埋点 */
    public static final String ZN00000044 = "ZN00000044";

    /** 听力听写完成评分埋点 */
    public static final String ZN00000045 = "ZN00000045";

    /** 低保真听力原文在主项目中测试点击解锁 */
    public static final String ZN00000046 = "ZN00000046";


    /**
     * 添加单词到/取消单词到课
     */
    public static final String ZN00000037 = "ZN00000037";

    /** 阅读课开启问题埋点 */
    public static final String ZN00000047 = "ZN00000047";

    /** 阅读课盖词填空作答情况 */
    public static final String ZN00000048 = "ZN00000048";

    /** 单词本删单词 */
    public static final String ZN00000050 = "ZN00000050";

    /** 单词本取消全选 */
    public static final String ZN00000051 = "ZN00000051";

    /** 点击课文翻译按钮 */
    public static final String ZN00000053 = "ZN00000053";

    /**
     * 取消添加到单词本点击取消
     */
    public static final String ZN00000054 = "ZN00000054";

    /**
     * 添加到单词本完成按钮
     */
    public static final String ZN00000055 = "ZN00000055";

    /**
     * 收藏单词
     */
    public static final String ZN00000056 = "ZN00000056";

    /**
     * 编辑开始前,跳转到selection模式
     */
    public static final String ZN00000057 = "ZN00000057";

    public static final String ZN00000058 = "ZN00000058";

    public static final String ZN00000059 = "ZN00000059";

    /** 首页单词本点击收藏单词按钮 */
    public static final String ZN00000060 = "ZN00000060";

    /** 短文听力听写结果页 */
    public static final String ZN00000061 = "ZN00000061";
    /** 新增一个 splash 页订阅状态展示的统计 */
    public static final String ZN00000063 = "ZN00000063";
    /** 原文课-升级(大章节)列表 */
    public static final String ZN00000064 = "ZN00000064";
    /** 原文课-分级和详情 */
    public static final String ZN00000065 = "ZN00000065";
    /** 原文课-背单词 */
    public static final String ZN00000066 = "ZN00000066";
    /** 原文课-听原文 */
    public static final String ZN00000067 = "ZN00000067";
    /** 原文课-听力听写 */
    public static final String ZN00000068 = "ZN00000068";
    /** 原文课-复述一 */
    public static final String ZN00000069 = "ZN00000069";
    /** 原文课-替代正选 */
    public static final String ZN00000070 = "ZN00000070";
    /** 原文课-填空选词 */
    public static final String ZN00000073 = "ZN00000073";
    /** 原文课-句子跟读 */
    public static final String ZN00000074 = "ZN00000074";
    /** 原文课-听听看再写写 */
    public static final String ZN00000075 = "ZN00000075";
    /** 原文课-复述二 */
    public static final String ZN00000077 = "ZN00000077";
    /** 原文课-听段落写单词*/
    public static final String ZN00000078 = "ZN00000078";
    /** 原文课-通关考试*/
    public static final String ZN00000080 = "ZN00000080";
    /** 原文课-闯关考试*/
    public static final String ZN00000081 = "ZN00000081";
    /** 原文课-通过提示*/
    public static final String ZN00000082 = "ZN00000082";
    /** 原文课-没通过提示*/
    public static final String ZN00000083 = "ZN00000083";
    /** 原文课-结果页*/
    public static final String ZN00000084 = "ZN00000084";

    /**
     * The number of digits after ZN varies: ZN0000009 has seven, ZN00000010 eight and ZN000000100
     * nine. So these IDs do not sort numerically as text.
     */
    public static final String ZN000000100 = "ZN000000100";

    /**原文课-考试主页*/
    public static final String ZN000000101 = "ZN000000101";

    /**原文课-考试抽取题目*/
    public static final String ZN000000102 = "ZN000000102";

    /**原文课-试听引导 开*/
    public static final String ZN000000103 = "ZN000000103";

    /**原文课-试听引导 关*/
    public static final String ZN000000104 = "ZN000000104";

    /**原文课-跳过按钮点击 题目 跳过去*/
    public static final String ZN000000105 = "ZN000000105";

    /**原文课-跳过按钮点击 弹窗 跳过去*/
    public static final String ZN000000106 = "ZN000000106";

    /**原文课-跳过按钮点击 弹窗 取消*/
    public static final String ZN000000107 = "ZN000000107";

    /**原文课-考试未完成弹窗 继续答题*/
    public static final String ZN000000108 = "ZN000000108";

    /**原文课-考试未完成弹窗 去解锁*/
    public static final String ZN000000109 = "ZN000000109";

    /** 原文课 介绍弹窗 关*/
    public static final String ZN00000086 = "ZN00000086";
    /**原文课 介绍弹窗 阅读简介*/
    public static final String ZN00000085 = "ZN00000085";

    /**原文课 个人中心弹窗 点击解锁*/
    public static final String ZN00000088 = "ZN00000088";
    /**原文课 个人中心弹窗 现在不买*/
    public static final String ZN00000089 = "ZN00000089";

    /**原文课 商业化引导*/
    public static final String ZN00000091 = "ZN00000091";
    /**原文课 商业化引导 关*/
    public static final String ZN00000092 = "ZN00000092";
    /**原文课 商业化引导 去解锁*/
    public static final String ZN00000093 = "ZN00000093";

    /**原文课 未购弹窗 新下级*/
    public static final String ZN00000094 = "ZN00000094";
    /**原文课 未购弹窗 头图*/
    public static final String ZN00000095 = "ZN00000095";

    public static final String ZN00000097 = "ZN00000097";
    public static final String ZN00000098 = "ZN00000098";
    public static final String ZN00000099 = "ZN00000099";

    /** 原文课-考试主页解析弹窗*/
    public static final String ZN000000110 = "ZN000000110";
    /** 原文课-跳过点击 新埋点*/
    public static final String ZN000000111 = "ZN000000111";
    /** 原文课-跳过点击 新埋点 关*/
    public static final String ZN000000111_1 = "ZN000000111_1";
    /** 原文课-跳过点击 老埋点*/
    public static final String ZN000000112 = "ZN000000112";
    /**原文课-考试弹窗 完成，进入下一级*/
    public static final String ZN000000113 = "ZN000000113";
    /**原文课-考试弹窗 完成，不进入下一级*/
    public static final String ZN000000114 = "ZN000000114";
    /**原文课-考试弹窗 重新尝试*/
    public static final String ZN000000115 = "ZN000000115";
    /**原文课 考试结果页 进入下一级*/
    public static final String ZN000000116 = "ZN000000116";
    /**原文课 考试结果页 进入下一级 关*/
    public static final String ZN000000116_1 = "ZN000000116_1";
    /**原文课 考试结果页 重新尝试*/
    public static final String ZN000000117 = "ZN000000117";
    /**原文课 考试结果页 分享给好友*/
    public static final String ZN000000119 = "ZN000000119";
    /**原文课 考试结果页 每日一词*/
    public static final String ZN000000120 = "ZN000000120";
    /**原文课 考试结果页 精品阅读*/
    public static final String ZN000000121 = "ZN000000121";
    /**原文课 考试弹窗 兑换*/
    public static final String ZN000000131 = "ZN000000131";
    /**原文课 考试弹窗 兑换成功*/
    public static final String ZN000000133 = "ZN000000133";
    /**原文课 考试弹窗 未兑换*/
    public static final String ZN000000135 = "ZN000000135";

    /**原文课 考试结果页 首页*/
    public static final String ZN000000122 = "ZN000000122";
    /**原文课 考试结果页 返回*/
    public static final String ZN000000123 = "ZN000000123";

    public static final String ZN000000126 = "ZN000000126";
    public static final String ZN000000134 = "ZN000000134";


    /**原文课 考试 结论性语境1*/
    public static final String ZN000000136 = "ZN000000136";
    /**原文课 考试 结论性语境2*/
    public static final String ZN000000137 = "ZN000000137";
    /**原文课 考试 找因推果*/
    public static final String ZN000000138 = "ZN000000138";
    /**原文课 考试 找果推因*/
    public static final String ZN000000139 = "ZN000000139";
    /**原文课 考试 因果互推*/
    public static final String ZN000000140 = "ZN000000140";
    /**原文课 考试 照应性语境*/
    public static final String ZN000000141 = "ZN000000141";
    /**原文课 考试 反面语境1*/
    public static final String ZN000000142 = "ZN000000142";
    /**原文课 考试 反面语境2*/
    public static final String ZN000000143 = "ZN000000143";
    /**原文课 考试 绝对区别语境*/
    public static final String ZN000000144 = "ZN000000144";
    /**原文课 考试 近义词语境*/
    public static final String ZN000000145 = "ZN000000145";
    /**原文课 考试 比较*/
    public static final String ZN000000146 = "ZN000000146";
    /**原文课 考试 转折*/
    public static final String ZN000000147 = "ZN000000147";
    /**原文课 考试 让步*/
    public static final String ZN000000148 = "ZN000000148";
    /**原文课 考试 排除*/
    public static final String ZN000000149 = "ZN000000149";
    /**原文课 考试 并列*/
    public static final String ZN000000150 = "ZN000000150";
    /**原文课 考试 定义和例子*/
    public static final String ZN000000151 = "ZN000000151";
    /**原文课 考试 逆向例子*/
    public static final String ZN000000152 = "ZN000000152";
    /**原文课 考试 否定*/
    public static final String ZN000000153 = "ZN000000153";
    /**原文课 考试 肯定*/
    public static final String ZN000000154 = "ZN000000154";
    /**原文课 考试 递进*/
    public static final String ZN000000155 = "ZN000000155";
    /**原文课 考试 过渡*/
    public static final String ZN000000156 = "ZN000000156";
    /**原文课 考试 否定过渡*/
    public static final String ZN000000157 = "ZN000000157";
    /**原文课 考试 转折比较*/
    public static final String ZN000000158 = "ZN000000158";
    /**原文课 考试 表面语境 might*/
    public static final String ZN000000159 = "ZN000000159";
    /**原文课 考试 表面语境 should*/
    public static final String ZN000000160 = "ZN000000160";
    /**原文课 考试 表面语境 列举*/
    public static final String ZN000000161 = "ZN000000161";
    /**原文课 考试 表面语境 原因*/
    public static final String ZN0000001610 = "ZN0000001610";
    /**原文课 考试 表面语境 描述*/
    public static final String ZN000000163 = "ZN000000163";
    /**原文课 考试 无直接语境法*/
    public static final String ZN000000164 = "ZN000000164";
    /**原文课 考试 段落概括大意*/
    public static final String ZN000000165 = "ZN000000165";
    /**原文课 考试 段落第一句*/
    public static final String ZN000000166 = "ZN000000166";
    /**原文课 考试 段落转折词*/
    public static final String ZN000000167 = "ZN000000167";
    /**原文课 考试 段落因果词*/
    public static final String ZN000000168 = "ZN000000168";
    /**原文课 考试 段落其他*/
    public static final String ZN000000169 = "ZN000000169";
}
