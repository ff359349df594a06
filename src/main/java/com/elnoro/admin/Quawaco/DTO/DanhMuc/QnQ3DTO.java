/*
 * Stores MAQNQ3 and TENQN_Q3 as public Strings; the underscore in TENQN_Q3 carries into its getter
 * and setter names.
 */
package com.elnoro.admin.Quawaco.DTO.DanhMuc;

public class QnQ3DTO {
    public String MAQNQ3;
    public String TENQN_Q3;
    public String getMAQNQ3()
    {
        return MAQNQ3;
    }
    public void setMAQNQ3(String _MAQNQ3)
    {
        this.MAQNQ3 = _MAQNQ3;
    }
    public String getTENQN_Q3()
    {
        return TENQN_Q3;
    }
    public void setTENQN_Q3(String _TENQN_Q3)
    {
        this.TENQN_Q3 = _TENQN_Q3;
    }
}
