/*
 * Maps each integer event code of a push message to a named constant and back: getNum returns the
 * code, and getMsgType turns a received code into a constant. The codes do not follow declaration
 * order, since ALL (0) is declared after LOCK_ADD_USER (102), so ordinal() cannot stand in for the
 * code. OTHER (4) also serves as the fallback for unknown codes.
 */
package com.velravik.sdk.platform.constant.v3.message;

/**
 * 推送消息类型
 */
public enum PushMsgType {

	/**
	 * 侦测:动体事件
	 */
	MOTION(1),

	/**
	 * 侦测:声音事件
	 */
	SOUND(2),

	/**
	 * 侦测:红外事件
	 */
	INFRARED(3),

	/**
	 * 其他报警事件
	 */
	OTHER(4),
	/**
	 * 侦测:人体感应
	 */
	HUMAM_INDUCTION(10),

	/**
	 * 侦测:烟雾探测器告警
	 */
	SMOKE_DETECTOR(11),

	/**
	 * 侦测:门磁开
	 */
	DOOR_MAGNETIC_OPEN(12),

	/**
	 * 侦测:玻璃碎裂告警
	 */
	GLASS_BROKEN(13),

	/**
	 * 侦测:访客事件
	 */
	VISITOR(15),

	/**
	 * 设备:电量低
	 */
	LOW_BATTERY(17),

	/**
	 * 设备:密码错误
	 */
	PASSWD_INCORRECT(18),

	/**
	 * 侦测:SOS
	 */
	SOS(19),

	/**
	 * 侦测:水浸告警
	 */
	WATERLOGGING(20),

	/**
	 * 侦测:设备离线
	 */
	DEV_OFFLINE(21),

	/**
	 * 设备:设备在线
	 */
	DEV_ONLINE(22),

	/**
	 * 设备:电池供电
	 */
	BATTERY_POWERED(23),

	/**
	 * 侦测:传感器检测
	 */
	SENSOR_DETECT(31),

	/**
	 * 侦测:视频丢失
	 */
	VLOST(32),

	/**
	 * 侦测:视频遮蔽
	 */
	VMASK(33),

	/**
	 * 侦测:硬盘满
	 */
	DISKFULL(34),

	/**
	 * 侦测:硬盘错误
	 */
	DISKERR(35),

	/**
	 * 设备:硬盘未格式化
	 */
	DISK_NO_FORMAT(36),

	/**
	 * 侦测:车库门切换
	 */
	GARAGE_DOOR_TOGGLE(41),

	/**
	 * 侦测:车库门关
	 */
	GARAGE_DOOR_CLOSE(42),

	/**
	 * 侦测:车库门开
	 */
	GARAGE_DOOR_OPEN(43),

	/**
	 * 侦测:有访客
	 */
	DOOR_BELL_PUSH(51),
	/**
	 * 门铃
	 */
	SENSOR_BELL_PUSH(52),
	/**
	 * 检测到人脸
	 */
	FACE_DETECT(75),

	/**
	 * 系统消息
	 */
	SYSTEM(99),

	/**
	 * 侦测:门磁关
	 */
	DOOR_MAGNETIC_CLOSE(100),
	/**
	 * 智能门锁开关门状态改变
	 */
	LOCK_STATE_CHANGE(101),
	/**
	 * 智能门锁录入新用户
	 */
	LOCK_ADD_USER(102),
	/**
	 * 侦测:所有事件
	 */
	ALL(0),
	/**
	 * 语音侦测：笑
	 */
	VOICE_LAUGH(60),
	
	/**
	 * 语音侦测：正常说话
	 */
	VOICE_HUMAN(61),
	/**
	 * 语音侦测：婴儿哭声
	 */
	VOICEDET_BABYCRY(62),
	/**
	 * 侦测:人形检测
	 */
	HUMAN_DETECTG(71),
	/**
	 * 通话
	 */
	CALL(72),
	/**
	 * 语音留言
	 */
	AUDIO_MSG(73),
	/**
	 * 留言
	 */
	VIDEO_AUDIO_MSG(74);


	/**
	 * The event code for this constant. Each constant has a distinct value, which lets getMsgType
	 * return a single match.
	 */
	private int num;

	/**
	 * Stores the code given in each constant's declaration, and no shown code changes it
	 * afterwards.
	 */
	PushMsgType(int num) {
		this.num = num;
	}
	
    /**
     * getMsgType(x.getNum()) returns x for every constant x, including OTHER, because 4 reaches
     * the fallback branch.
     */
    public int getNum() {
        return num;
    }

	/**
	 * Runs a chain of equality checks, one for each constant except OTHER, so the order of the
	 * branches does not change the result, and a lookup takes up to 39 comparisons. For example,
	 * 51 returns DOOR_BELL_PUSH and 52 returns SENSOR_BELL_PUSH.
	 */
	public static PushMsgType getMsgType(int num) {
		if (MOTION.num == num) {
			return PushMsgType.MOTION;
		} else if (SOUND.num == num) {
			return PushMsgType.SOUND;
		} else if (INFRARED.num == num) {
			return PushMsgType.INFRARED;
		} else if (SYSTEM.num == num) {
			return PushMsgType.SYSTEM;
		} else if (VISITOR.num == num) {
			return PushMsgType.VISITOR;
		} else if (LOW_BATTERY.num == num) {
			return PushMsgType.LOW_BATTERY;
		} else if (PASSWD_INCORRECT.num == num) {
			return PushMsgType.PASSWD_INCORRECT;
		} else if (SOS.num == num) {
			return PushMsgType.SOS;
		} else if (WATERLOGGING.num == num) {
			return PushMsgType.WATERLOGGING;
		} else if (DEV_OFFLINE.num == num) {
			return PushMsgType.DEV_OFFLINE;
		} else if (DEV_ONLINE.num == num) {
			return PushMsgType.DEV_ONLINE;
		} else if (BATTERY_POWERED.num == num) {
			return PushMsgType.BATTERY_POWERED;
		} else if (SENSOR_DETECT.num == num) {
			return PushMsgType.SENSOR_DETECT;
		} else if (VLOST.num == num) {
			return PushMsgType.VLOST;
		} else if (VMASK.num == num) {
			return PushMsgType.VMASK;
		} else if (DISKFULL.num == num) {
			return PushMsgType.DISKFULL;
		} else if (DISKERR.num == num) {
			return PushMsgType.DISKERR;
		} else if (DISK_NO_FORMAT.num == num) {
			return PushMsgType.DISK_NO_FORMAT;
		} else if (GARAGE_DOOR_TOGGLE.num == num) {
			return PushMsgType.GARAGE_DOOR_TOGGLE;
		} else if (GARAGE_DOOR_OPEN.num == num) {
			return PushMsgType.GARAGE_DOOR_OPEN;
		} else if (GARAGE_DOOR_CLOSE.num == num) {
			return PushMsgType.GARAGE_DOOR_CLOSE;
		} else if (DOOR_BELL_PUSH.num == num) {
			return PushMsgType.DOOR_BELL_PUSH;
		} else if (HUMAM_INDUCTION.num == num) {
			// 0 is a real code here, so an int left at Java's default value of 0 maps to ALL, not
			// OTHER.
			return PushMsgType.HUMAM_INDUCTION;
		} else if (ALL.num == num) {
			return PushMsgType.ALL;
		}  else if (DOOR_MAGNETIC_CLOSE.num == num) {
			return PushMsgType.DOOR_MAGNETIC_CLOSE;
		} else if (DOOR_MAGNETIC_OPEN.num == num) {
			return PushMsgType.DOOR_MAGNETIC_OPEN;
		} else if (SMOKE_DETECTOR.num == num) {
			return PushMsgType.SMOKE_DETECTOR;
		} else if (GLASS_BROKEN.num == num) {
			return PushMsgType.GLASS_BROKEN;
		} else if (SENSOR_BELL_PUSH.num == num) {
			// SENSOR_BELL_PUSH (52) is checked apart from DOOR_BELL_PUSH (51), so the two bell
			// codes stay distinct.
			return PushMsgType.SENSOR_BELL_PUSH;
		} else if (FACE_DETECT.num == num) {
			return PushMsgType.FACE_DETECT;
		} else if (LOCK_STATE_CHANGE.num == num) {
			return PushMsgType.LOCK_STATE_CHANGE;
		} else if (LOCK_ADD_USER.num == num) {
			return PushMsgType.LOCK_ADD_USER;
		} else if (VOICE_HUMAN.num == num) {
			// Each voice code from 60 to 62 maps to its own constant.
			return PushMsgType.VOICE_HUMAN;
		} else if (VOICEDET_BABYCRY.num == num) {
			return PushMsgType.VOICEDET_BABYCRY;
		} else if (VOICE_LAUGH.num == num) {
			return PushMsgType.VOICE_LAUGH;
		} else if (CALL.num == num) {
			return PushMsgType.CALL;
		} else if (AUDIO_MSG.num == num) {
			return PushMsgType.AUDIO_MSG;
		} else if (VIDEO_AUDIO_MSG.num == num) {
			return PushMsgType.VIDEO_AUDIO_MSG;
		} else if (HUMAN_DETECTG.num == num) {
			return PushMsgType.HUMAN_DETECTG;
		} else {
			return PushMsgType.OTHER;
		}
	}
}
