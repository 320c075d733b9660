/* Stand-in for the outside library br.com.systech.classes: only the members this project calls. */
package br.com.systech.classes.dao;

import br.com.systech.classes.beans.PerfilUsuario;
import br.com.systech.classes.beans.Usuario;
import br.com.zendavex.configuracao.ConexaoMAIN;
import br.com.zendavex.exceptions.SyncCaixaException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UsuarioDAO {

    /**
     * Lê do Gerente o usuário do código informado, com seu perfil e os rótulos das permissões do
     * perfil (um perfil vazio quando o usuário não tem perfil); um usuário vazio (id 0) quando não
     * existe.
     */
    public Usuario get(String codigo) throws SyncCaixaException {
        Usuario usuario = new Usuario();
        Connection conexao = null;
        PreparedStatement statment = null;
        String sql = "SELECT U.CODIGO_USUARIO, U.LOGIN, U.ATIVO, U.SENHA, P.NOME AS NOME_PERFIL, A.ROTULO_PERMISSAO_ACESSO "
                + "FROM USUARIO U LEFT JOIN PERFIL_USUARIO P ON P.CODIGO = U.CODIGO_PERFIL "
                + "LEFT JOIN PERFIL_PERMISSAO_ACESSO A ON A.CODIGO_PERFIL = P.CODIGO "
                + "WHERE U.CODIGO_USUARIO = ?";
        try {
            conexao = ConexaoMAIN.conexao();
            statment = conexao.prepareStatement(sql);
            statment.setString(1, codigo);
            ResultSet rs = statment.executeQuery();
            while (rs.next()) {
                if (usuario.getPerfilUsuario() == null) {
                    usuario.setId(rs.getInt("CODIGO_USUARIO"));
                    usuario.setNome(rs.getString("LOGIN"));
                    usuario.setSituacao(rs.getString("ATIVO"));
                    usuario.setSenha(rs.getString("SENHA"));
                    usuario.setPerfilUsuario(new PerfilUsuario());
                    usuario.getPerfilUsuario().setNome(rs.getString("NOME_PERFIL"));
                }
                if (rs.getString("ROTULO_PERMISSAO_ACESSO") != null) {
                    usuario.getPerfilUsuario().getPermissoes().add(rs.getString("ROTULO_PERMISSAO_ACESSO"));
                }
            }
        } catch (ClassNotFoundException | SQLException ex) {
            throw new SyncCaixaException("OBTER USUARIO " + codigo, ex);
        } finally {
            try {
                if (statment != null) {
                    statment.close();
                }
                if (conexao != null) {
                    conexao.close();
                }
            } catch (SQLException ex) {
                throw new SyncCaixaException("FECHAR CONEXAO USUARIO", ex);
            }
        }
        return usuario;
    }
}
