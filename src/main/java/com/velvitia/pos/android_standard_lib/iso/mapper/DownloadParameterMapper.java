package com.velvitia.pos.android_standard_lib.iso.mapper;

import com.velvitia.pos.android_standard_lib.iso.model.DownloadParameter;

import java.util.Map;

/**
 *
 * <p>
 *     DownloadParameterMapper class is responsible for extracting TLV message value
 *     and map it to the respective field;
 * </p>
 *
 * mapper() method is the only one you need use to handle the mapping
 * <strong> if TLV value of field 08 is exactly 4 characters long it is mapped to merchantCategoryCode
 * and field 52 to merchantNameAndLocation; if it is longer than 4 it is mapped to
 * merchantNameAndLocation and field 52 to merchantCategoryCode. </strong>
 */
public final class DownloadParameterMapper {
    private DownloadParameterMapper() {
    }

    /**
     * Keys are two-digit tag strings such as "02", and a missing tag leaves that field null. A
     * missing "08" throws NullPointerException.
     */
    public static DownloadParameter mapper(Map<String, String> tlv) {
        DownloadParameter downloadParameter = new DownloadParameter();
        downloadParameter.setCtms(tlv.get("02"));
        downloadParameter.setMerchantId(tlv.get("03"));
        downloadParameter.setTimeOut(tlv.get("04"));
        downloadParameter.setCountryCode(tlv.get("05"));
        downloadParameter.setCurrencyCode(tlv.get("06"));
        downloadParameter.setCallHomeTime(tlv.get("07"));

        // If 08 is exactly 4 characters, the category comes from 08 and the name from 52. If it is
        // longer, they swap. If it is shorter, both come from 52.
        String merchantCategoryCode = tlv.get("08").length() == 4 ? tlv.get("08") : tlv.get("52");
        downloadParameter.setMerchantCategoryCode(merchantCategoryCode);

        String merchantNameAndLocation = tlv.get("08").length() > 4 ? tlv.get("08") : tlv.get("52");
        downloadParameter.setMerchantNameAndLocation(merchantNameAndLocation);

        return downloadParameter;
    }
}
