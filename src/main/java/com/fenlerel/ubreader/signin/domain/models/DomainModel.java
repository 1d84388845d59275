/*
 * An abstract Serializable base that makes each domain model serializable; it declares no members.
 */
package com.fenlerel.ubreader.signin.domain.models;

import java.io.Serializable;

public abstract class DomainModel implements Serializable {
}
