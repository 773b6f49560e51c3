/*
 * Checks TLVUtils' TLV format with three-digit lengths by building a tag map into text and parsing
 * it back. It then checks how DownloadParameterMapper.mapper takes the merchant category code and
 * the merchant name and location from tags 08 and 52.
 */
package com.velvitia.pos.android_standard_lib.iso.mapper;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.velvitia.pos.android_standard_lib.iso.model.DownloadParameter;
import com.velvitia.pos.android_standard_lib.iso.utils.TLVUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DownloadParameterMapperTest {

    /**
     * Each entry is a two-character tag, a three-digit length and then the value. Tag 03 holds 15
     * characters (015), tag 04 holds 2 (002) and tag 52 holds 40 (040).
     */
    @Test
    void tlvBuiltThenParsedGivesTheSameTagsAndValues() {
        Map<String, String> tags = new LinkedHashMap<>();
        tags.put("03", "2VLT00000000001");
        tags.put("04", "60");
        tags.put("52", "VELVITIA TEST STORE    LAGOS        LANG");
        String tlv = TLVUtils.buildTlvLength3(tags);
        assertEquals("030152VLT00000000001" + "0400260" + "52040VELVITIA TEST STORE    LAGOS        LANG", tlv);
        // Map.equals ignores order, so this checks the tags and values, not that parsing keeps
        // insertion order.
        assertEquals(tags, TLVUtils.parseDownloadParamTLV(tlv));
    }

    /**
     * When tag 08 has exactly four characters, it is the category code and tag 52 is the name.
     * When tag 08 is longer, the two swap roles. When it is shorter, as with 541, both getters
     * return tag 52.
     */
    @Test
    void categoryAndNameFollowTheLengthOfTag08() {
        DownloadParameter fourCharacters = DownloadParameterMapper.mapper(tlv("5411", "TEST STORE LAGOS"));
        assertEquals("5411", fourCharacters.getMerchantCategoryCode());
        assertEquals("TEST STORE LAGOS", fourCharacters.getMerchantNameAndLocation());

        DownloadParameter longer = DownloadParameterMapper.mapper(tlv("TEST STORE LAGOS", "5411"));
        assertEquals("5411", longer.getMerchantCategoryCode());
        assertEquals("TEST STORE LAGOS", longer.getMerchantNameAndLocation());

        DownloadParameter shorter = DownloadParameterMapper.mapper(tlv("541", "TEST STORE LAGOS"));
        assertEquals("TEST STORE LAGOS", shorter.getMerchantCategoryCode());
        assertEquals("TEST STORE LAGOS", shorter.getMerchantNameAndLocation());
    }

    /**
     * Builds a map holding only tags 08 and 52, in that order, as mapper's input.
     */
    private static Map<String, String> tlv(String tag08, String tag52) {
        Map<String, String> tlv = new LinkedHashMap<>();
        tlv.put("08", tag08);
        tlv.put("52", tag52);
        return tlv;
    }
}
