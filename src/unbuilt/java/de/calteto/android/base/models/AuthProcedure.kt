package de.calteto.android.base.models

import kotlinx.parcelize.Parcelize

import unnamed.JsonName

/**
 * @property [type] Type of authentication procedure and there represented behaviour.
 */
@Parcelize
data class AuthProcedure(
    @JsonName("id")
    val type: AuthProcedureType,
) : DataModel
