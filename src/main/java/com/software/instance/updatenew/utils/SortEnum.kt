package com.software.instance.updatenew.utils

/**
 * Usage periods, in the order of the string-array "duration": Today, Yesterday, This week, This
 * month. value is the offset the screens pass around.
 */
enum class SortEnum(val value: Int) {
    TODAY(0),
    YESTERDAY(1),
    THIS_WEEK(2),
    THIS_MONTH(3);

    companion object {
        /**
         * An offset past the last period gives the last one, THIS_MONTH, as DetailActivity clamps
         * its label; any other unknown offset gives TODAY.
         */
        fun getSortEnum(offset: Int): SortEnum {
            for (sortEnum in values()) {
                if (sortEnum.value == offset) {
                    return sortEnum
                }
            }
            return if (offset > THIS_MONTH.value) THIS_MONTH else TODAY
        }
    }
}
