package com.cyvetix.app.face;

import com.cyvetix.app.core.dto.RecordCountInfoDTO;
import com.cyvetix.app.core.dto.RecordDTO;
import com.cyvetix.app.core.entity.MilkImages;
import com.cyvetix.app.core.entity.MilkMakingRecord;
import com.cyvetix.app.core.entity.MilkPowderInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 奶粉查询,添加接口
 *
 */
public interface MilkService {
    /**
     * 记录一次冲奶事件
     *
     * @param milkMakingRecord
     * @param token
     * @return
     */
    MilkMakingRecord setMilkMakingRecord(MilkMakingRecord milkMakingRecord, String token);

    /**
     * 查询指定时间段的冲奶事件
     *
     * @param userId
     * @param dateStatus 0 当天, 1 截至当天的七天, 2 当月
     * @param chosenDate yyyy-MM-dd
     * @param mac
     * @return
     */
    Map<String, List<RecordDTO>> searchUserRecordsByTime(Long userId, String dateStatus, String chosenDate, String mac);

    /**
     * 查询单条冲奶事件
     *
     * @param id
     * @return
     */
    MilkMakingRecord searchUserRecordById(Long id);

    /**
     * 获取用户总奶量
     *
     * @param userId
     * @return
     */
    RecordCountInfoDTO getTotalMilkVolumeMadeByUser(Long userId);

    /**
     * 录入奶粉信息
     *
     * @param milkPowderInfo
     * @param token
     * @return
     */
    MilkPowderInfo setMilkPowderInfo(MilkPowderInfo milkPowderInfo, String token);

    /**
     * 扫描条形码查询奶粉信息
     *
     * @param barcode
     * @return
     */
    MilkPowderInfo searchMilkPowderInfoByBarCode(String barcode);

    /**
     * 根据品牌查询该品牌所有系列,段位
     *
     * @param brand
     * @return
     */
    Map<String, List<String>> searchMilkPowderInfosByBrand(String brand);

    /**
     * 获取所有品牌
     *
     * @return
     */
    List<String> searchMilkPowderBrand();

    /**
     * 根据品牌,系列,段位查询该奶粉信息
     *
     * @param brand
     * @param series
     * @param level
     * @return
     */
    MilkPowderInfo searchMilkInfoByBrandSeriesLevel(String brand, String series, String level);

    /**
     * 获取最后一个记录日期
     *
     * @return
     */
    Date getLastRecordDate();

    /**
     * 添加记录
     *
     * @param brand
     * @param barcode
     * @param milkPowderId
     * @param userId
     */
    void addRecordData(String brand, String barcode, Long milkPowderId, Long userId);

    /**
     * 录入奶粉图片
     *
     * @param milkImages
     */
    void setMilkImages(MilkImages milkImages);

    /**
     * 根据条形码查询奶粉信息
     *
     * @param barcode
     * @return
     */
    MilkPowderInfo selectMilkPowderByBar(String barcode);

    /**
     * 查询机器某天的冲奶记录
     *
     * @param mac
     * @param date yyyy-MM-dd, 为空时为当天
     * @return
     */
    List<RecordDTO> getMilkRecordByTime(String mac, String date);

    /**
     * 查询机器截至某天的七天冲奶记录, 按天分组
     *
     * @param mac
     * @param date yyyy-MM-dd, 为空时为当天
     * @return
     */
    Map<String, List<RecordDTO>> getMilkRecordByDate(String mac, String date);
}
