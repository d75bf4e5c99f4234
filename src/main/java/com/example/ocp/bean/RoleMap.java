package com.example.ocp.bean;

import java.io.Serializable;

/**
 * The roleMap of the menu-authority reply; QueryMenuAuthorityResponse reads its roles into a list.
 */
public class RoleMap implements Serializable {
}
