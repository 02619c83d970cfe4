package com.example.avicanton.utils;

import com.example.avicanton.entity.OrgEntity;

/** Sign-in is not part of this program: until something calls setOrgEntity, the organisation has no id. */
public class OrgUtil {
    private static OrgEntity orgEntity = new OrgEntity(null);

    public static OrgEntity getOrgEntity() { return orgEntity; }
    public static void setOrgEntity(OrgEntity entity) { orgEntity = entity; }
}
